// Stand-in for Brigadier's CommandDispatcher: registers literal/argument trees and parses and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Strips a leading slash, which Brigadier's own dispatcher does not do; Minecraft strips
        // it before handing the line to Brigadier.
        StringReader reader = new StringReader(input.startsWith("/") ? input.substring(1) : input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            int start = reader.getCursor();
            CommandNode<S> matched = null;
            CommandSyntaxException failure = null;
            // Takes the first usable child that parses, in registration order; Brigadier instead
            // prefers a literal that matches the next word and weighs every candidate parse.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    child.parse(reader, arguments);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
                    }
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                throw failure != null ? failure : CommandSyntaxException.at("Unknown or incomplete command, see below for error", reader);
            }
            node = matched;
        }
        if (node.getCommand() == null) {
            throw CommandSyntaxException.at("Unknown or incomplete command, see below for error", reader);
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
