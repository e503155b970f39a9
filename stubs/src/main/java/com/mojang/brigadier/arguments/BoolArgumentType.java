// Stand-in for Brigadier's BoolArgumentType: the words true and false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Quoted words are not read here, unlike Brigadier's readBoolean, which accepts a quoted
        // true or false.
        String word = reader.readUnquotedString();
        if (word.isEmpty()) {
            throw CommandSyntaxException.at("Expected bool", reader);
        }
        if (!word.equals("true") && !word.equals("false")) {
            reader.setCursor(start);
            throw CommandSyntaxException.at("Invalid bool, expected true or false but found '" + word + "'", reader);
        }
        return Boolean.parseBoolean(word);
    }
}
