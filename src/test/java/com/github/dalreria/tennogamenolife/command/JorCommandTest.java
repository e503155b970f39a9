/*
 * Registers the command on a fresh server's dispatcher and runs it through performPrefixedCommand.
 * Results are read from return codes, from the static damage-test mode store keyed by player UUID,
 * and from the messages each source received. A player turns the mode on and then off; the console
 * is refused, and a bad or missing argument fails at parse time with a return of 0.
 */
package com.github.dalreria.tennogamenolife.command;

import com.github.dalreria.tennogamenolife.util.DamageTestManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JorCommandTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, players
     * and command registrations.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final Commands commands = server.getCommands();

    JorCommandTest() {
        // Registration has to come before any command is run, or the aqzl literal is unknown to
        // the dispatcher.
        JorCommand.register(commands.getDispatcher());
    }

    @Test
    void playerTurnsDamageTestModeOnAndOff() {
        ServerPlayer player = server.getPlayerList().placeNewPlayer("Dev");
        // A return of 1 is the command's success count. Both the slashed form here and the bare
        // form used for the console below reach the same command.
        assertEquals(1, commands.performPrefixedCommand(player.createCommandSourceStack(), "/aqzl true"));
        assertTrue(DamageTestManager.isDamageTestModeEnabled(player.getUUID()));
        assertTrue(last(player).contains("伤害测试模式已启用"));

        commands.performPrefixedCommand(player.createCommandSourceStack(), "/aqzl false");
        assertFalse(DamageTestManager.isDamageTestModeEnabled(player.getUUID()));
        assertTrue(last(player).contains("伤害测试模式已禁用"));
    }

    @Test
    void consoleIsRefusedAndBadArgumentsAreParseErrors() {
        CommandSourceStack console = server.createCommandSourceStack();
        // The console is not a player, so the command sends its refusal text to the console output
        // and returns 0.
        assertEquals(0, commands.performPrefixedCommand(console, "aqzl true"));
        assertTrue(console.getConsoleOutput().get(0).getString().contains("只有玩家才能使用此命令"));

        ServerPlayer player = server.getPlayerList().placeNewPlayer("Dev");
        // "maybe" is not a boolean, so Brigadier rejects it before the command body runs, and the
        // error reaches the player as chat.
        assertEquals(0, commands.performPrefixedCommand(player.createCommandSourceStack(), "/aqzl maybe"));
        assertTrue(last(player).startsWith("Invalid bool"));
        assertEquals(0, commands.performPrefixedCommand(player.createCommandSourceStack(), "/aqzl"));
        assertTrue(last(player).startsWith("Unknown or incomplete command"));
    }

    /**
     * Text of the newest message the player received; this throws if the player has received none.
     */
    private static String last(ServerPlayer player) {
        return player.getReceivedMessages().get(player.getReceivedMessages().size() - 1).getString();
    }
}
