/*
 * Follows BIGcore from start to stop. It checks the files it creates, that an existing
 * placeholders.yml stays as written, and the console lines listing what was registered. It also
 * checks that /bigcore is refused from the console, that a reload fires the enabled event, and
 * that stopping fires the disabling event and saves player data.
 */
package me.gartavia.bigcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import me.gartavia.bigcore.util.event.events.BIGcoreDisablingEvent;
import me.gartavia.bigcore.util.event.events.BIGcoreEnabledEvent;

import org.junit.jupiter.api.Test;

public class StartStopTest extends ServerTest {
	@Test
	public void startWritesFilesRegistersCommandAndStopSaves() throws Exception {
		File placeholders = new File(dir, "plugins/BIGcore/placeholders.yml");
		placeholders.getParentFile().mkdirs();
		// Written before start, so BIGcore has to read this file, not replace it.
		Files.writeString(placeholders.toPath(), "mine:\n  key: kept\n");
		start();
		assertTrue(new File(dir, "plugins/BIGcore/config.yml").exists());
		assertTrue(new File(dir, "plugins/BIGcore/lang.yml").exists());
		assertEquals("mine:\n  key: kept\n", Files.readString(placeholders.toPath()));
		assertTrue(server.getConsoleSender().messages.stream().anyMatch(m -> m.contains("- @mine{key}")));
		assertTrue(server.getConsoleSender().messages.stream().anyMatch(m -> m.contains("register PlayerData (loggedin)")));

		run("bigcore");
		// Typed without cmd, the line runs as a console command.
		assertTrue(last(server.getConsoleSender().messages).contains("Only a player can use this command."));

		Heard heard = listen();
		run("op Alice", "join Alice", "cmd Alice bigcore reload");
		assertTrue(last(heard.events) instanceof BIGcoreEnabledEvent);
		// Alice never quits, so a lastlocation.x of 5 can only come from the save on stop.
		run("tp Alice 5 6 7", "stop");
		assertTrue(last(heard.events) instanceof BIGcoreDisablingEvent);
		assertEquals(5, playerFile("Alice").get("lastlocation.x"));
	}
}
