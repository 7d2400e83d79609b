/*
 * Checks the YAML player files BIGcore writes under playerdata/, one per player and named by UUID,
 * and the events fired when data is loaded and saved. One test follows a player through a join, a
 * teleport, two chats, a command and a quit. It then restarts the server to check that the
 * counters carry on and that joined keeps its value, and finally feeds in a broken file.
 */
package me.gartavia.bigcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import me.gartavia.bigcore.util.event.events.PlayerdataLoadedEvent;
import me.gartavia.bigcore.util.event.events.PlayerdataSavingEvent;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class PlayerDataFileTest extends ServerTest {
	@Test
	public void joinChatCommandQuitAndRejoinAfterRestart() throws Exception {
		start();
		run("join Alice", "tp Alice -150 70 42 world_nether", "chat Alice hi", "chat Alice again", "cmd Alice bigcore", "quit Alice");
		YamlConfiguration data = playerFile("Alice");
		assertEquals(1, data.get("loggedin"));
		assertEquals(2, data.get("chatsent"));
		assertEquals(1, data.get("commandsran"));
		// The coordinates come back as integers.
		assertEquals(-150, data.get("lastlocation.x"));
		assertEquals(70, data.get("lastlocation.y"));
		assertEquals(42, data.get("lastlocation.z"));
		assertEquals("world_nether", data.get("lastlocation.world"));
		assertNotNull(data.get("joined"));

		run("stop");
		start();
		run("join Alice", "quit Alice");
		YamlConfiguration again = playerFile("Alice");
		assertEquals(2, again.get("loggedin"));
		assertEquals(2, again.get("chatsent"));
		assertEquals(data.get("joined"), again.get("joined"));

		File file = new File(dir, "playerdata/" + new Player("Alice").getUniqueId() + ".yml");
		// The chatsent value opens a flow sequence that is never closed, so the file is not valid
		// YAML.
		Files.writeString(file.toPath(), "loggedin: 7\nchatsent: [5\n");
		run("join Alice", "chat Alice hi", "quit Alice");
		// The file must come back untouched, so a file that failed to load is not overwritten on
		// quit.
		assertEquals("loggedin: 7\nchatsent: [5\n", Files.readString(file.toPath()));
	}

	@Test
	public void listenerHearsLoadedAndSavingEvents() throws Exception {
		start();
		Heard heard = listen();
		run("join Alice");
		// On join, the loaded event is the first one heard, and it names the player.
		assertTrue(heard.events.get(0) instanceof PlayerdataLoadedEvent);
		assertEquals("Alice", ((PlayerdataLoadedEvent) heard.events.get(0)).getPlayer().getName());
		run("quit Alice");
		assertTrue(last(heard.events) instanceof PlayerdataSavingEvent);
	}
}
