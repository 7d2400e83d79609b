/*
 * Drives the /bigcore command through console lines on a fresh server for each test and checks
 * what each sender is told. It covers the refusal sent to a player who is not op, the usage and
 * error answers of the display and save subcommands, a reload that picks up an edited lang.yml,
 * and tab completion of subcommand names, which the server echoes to the console as a list.
 */
package me.gartavia.bigcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CommandTest extends ServerTest {
	@Test
	public void subcommandsAndTheirErrorAnswers() throws Exception {
		start();
		// Only Alice is made op, before she joins, so Bob's bare command is the one refused.
		run("op Alice", "join Alice", "join Bob", "cmd Bob bigcore");
		assertEquals(1, said("Bob").size());
		assertTrue(said("Bob").get(0).contains("You do not have permission to do that."));

		run("cmd Alice bigcore");
		assertTrue(last(said("Alice")).contains("/bigcore display <player>"));
		run("cmd Alice bigcore save Nobody");
		assertTrue(last(said("Alice")).contains("That player is not online."));
		run("cmd Alice bigcore display");
		assertTrue(last(said("Alice")).contains("That player is not online."));
		run("cmd Alice bigcore display Bob");
		// The display answer spans nine lines: the header is the ninth from the end and the
		// loggedin line is the last.
		assertTrue(said("Alice").get(said("Alice").size() - 9).contains("Viewing Bob's PlayerData"));
		assertTrue(last(said("Alice")).contains("loggedin: \u00a7a1"));

		// The console is measured before each save, so only the lines that save writes are
		// searched.
		List<String> console = server.getConsoleSender().messages;
		int before = console.size();
		run("cmd Alice bigcore save Bob");
		assertTrue(last(said("Alice")).contains("Player data saved."));
		assertTrue(console.subList(before, console.size()).stream().anyMatch(m -> m.contains("Saved playerdata for Bob")));
		assertFalse(console.subList(before, console.size()).stream().anyMatch(m -> m.contains("Saved playerdata for Alice")));
		before = console.size();
		// With no name given, save writes the data of both online players.
		run("cmd Alice bigcore save");
		assertTrue(console.subList(before, console.size()).stream().anyMatch(m -> m.contains("Saved playerdata for Alice")));
		assertTrue(console.subList(before, console.size()).stream().anyMatch(m -> m.contains("Saved playerdata for Bob")));
	}

	@Test
	public void reloadReadsFilesAgainAndCountsOnce() throws Exception {
		start();
		run("op Alice", "join Alice");
		File lang = new File(dir, "plugins/BIGcore/lang.yml");
		Files.writeString(lang.toPath(), Files.readString(lang.toPath()).replace("BIGcore reloaded.", "Edited reload."));
		run("cmd Alice bigcore reload");
		assertTrue(last(said("Alice")).contains("Edited reload."));
		// After the reload, one chat and one join must each count exactly once.
		run("chat Alice hi", "join Bob", "quit Alice", "quit Bob");
		assertEquals(1, playerFile("Alice").get("chatsent"));
		assertEquals(1, playerFile("Bob").get("loggedin"));
	}

	@Test
	public void tabCompletesSubcommands() throws Exception {
		start();
		run("join Alice", "tab Alice bigcore re");
		assertEquals("[reload]", last(server.getConsoleSender().messages));
		// The trailing space leaves an empty last argument, so every subcommand is offered, in the
		// order shown.
		run("tab Alice bigcore ");
		assertEquals("[reload, save, display]", last(server.getConsoleSender().messages));
	}
}
