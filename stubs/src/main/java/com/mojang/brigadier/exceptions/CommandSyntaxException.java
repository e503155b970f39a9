// Stand-in for Brigadier's CommandSyntaxException: a refused command with its message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }

    public static CommandSyntaxException at(String message, StringReader reader) {
        // Brigadier shows at most the last ten characters before the cursor, prefixed by an
        // ellipsis, not all of them.
        return new CommandSyntaxException(message + " at position " + reader.getCursor() + ": "
                + reader.getString().substring(0, Math.min(reader.getCursor(), reader.getString().length())) + "<--[HERE]");
    }
}
