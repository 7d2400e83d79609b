/*
 * Checks MessageHandler's placeholder expansion on a running server. It covers the built-in
 * @bigcore, @player, @server, @playerdata and @server-info families, colour codes around them and
 * unknown identifiers. It also covers extensions and player data from another plug-in, and the
 * send and broadcast methods. Each fullConvert result is compared with an exact string, so the
 * section-sign colour codes in the expected text are part of what is checked.
 */
package me.gartavia.bigcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import me.gartavia.bigcore.handlers.built.MessageHandler;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class PlaceholderTest extends ServerTest {
	@Test
	public void everyKindOfPlaceholderResolves() throws Exception {
		// Written before start, so the server reads these properties when it is built.
		Files.writeString(new File(dir, "server.properties").toPath(), "server-name=Test\nmax-players=42\nserver-ip=localhost\n");
		start();
		run("join Alice", "stat Alice player_kills 3", "stat Alice deaths 4", "stat Alice mob_kills 5",
				"stat Alice kill_entity zombie 6", "stat Alice jump 7");
		Player alice = server.getPlayer("Alice");
		MessageHandler messenger = Gartavia.getMessenger();
		assertEquals("\u00a78[\u00a76BIG\u00a78] \u00a78[\u00a76BIGcore\u00a78] \u00a77 \u00a7c \u00a7a",
				messenger.fullConvert("@bigcore{prefix} @bigcore{prefix-long} @bigcore{color} @bigcore{bad-color} @bigcore{good-color}"));
		// A mob name that matches no entity type and a statistic that needs a sub-type both expand
		// to nothing, which leaves the empty brackets.
		assertEquals("Alice 3 4 5 6 7 []", messenger.fullConvert("@player{name} @player{kills} @player{deaths} @player{mobkills} "
				+ "@player{mobkills_zombie} @player{jump} [@player{mobkills_nosuchmob}@player{mine_block}]", alice));
		// onlineplayers is 1 because only Alice has joined.
		assertEquals("Test 42 1 localhost", messenger.fullConvert("@server{name} @server{maxplayers} @server{onlineplayers} @server{ip}"));
		Calendar now = Calendar.getInstance();
		// Calendar months start at zero, hence the plus one; the expected date is month/day/year
		// with no zero padding.
		assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR),
				messenger.fullConvert("@server{date}"));
		assertTrue(messenger.fullConvert("@server{time}").matches("\\d+:\\d+"));
		// Only checks that the value lies within a minute of now.
		assertTrue(Math.abs(Long.parseLong(messenger.fullConvert("@server{timemillis}")) - System.currentTimeMillis()) < 60000);
		// With Alice the placeholder gives her login count of 1; without a player the same
		// placeholder gives 0.
		assertEquals("1 0", messenger.fullConvert("@playerdata{loggedin}", alice) + " " + messenger.fullConvert("@playerdata{loggedin}"));
		assertEquals("www.example.org", messenger.fullConvert("@server-info{website}"));
	}

	@Test
	public void colourBeforePlaceholderAndUnknownIdentifier() throws Exception {
		start();
		MessageHandler messenger = Gartavia.getMessenger();
		// The rules text switches to red, then returns to the colour in force before the
		// placeholder: green here, and the default grey in the next line.
		assertEquals("\u00a7a\u00a7cNo griefing, \u00a7abe kind", messenger.fullConvert("&a@server-info{rules}"));
		assertEquals("- \u00a7cNo griefing, \u00a77be kind", messenger.fullConvert("- @server-info{rules}"));
		// An unknown identifier becomes an empty string, which leaves the two spaces around it.
		assertEquals("a  b", messenger.fullConvert("a @nosuch{key} b"));
	}

	@Test
	public void extensionAndPlayerDataFromAnotherPlugin() throws Exception {
		// The outside folder is loaded as a plug-in source after BIGcore's classes.
		start(new File("target/test-classes/outside"));
		run("join Alice");
		Player alice = server.getPlayer("Alice");
		assertEquals("out-a Alice-b", Gartavia.getMessenger().fullConvert("@outside{a} @outsider{b}", alice));
		Gartavia.getPlayerDataManager().getPlayerData(alice).getPlayerData("outside.note").setValue("hello");
		// The rejoin reads back the value that was saved when Alice quit.
		run("quit Alice", "join Alice");
		assertEquals("hello", Gartavia.getMessenger().fullConvert("@playerdata{outside.note}", server.getPlayer("Alice")));

		// Once unregistered, @outside expands like any unknown identifier.
		BIGcore.getInstance().getPlaceholderHandler().unregister(OutsidePlugin.extension);
		assertEquals("", Gartavia.getMessenger().fullConvert("@outside{a}"));
	}

	@Test
	public void messengerSendsReachPlayers() throws Exception {
		start();
		run("join Alice", "join Bob");
		Player alice = server.getPlayer("Alice");
		MessageHandler messenger = Gartavia.getMessenger();
		messenger.sendPlayer("hi @player{name}", alice);
		// sendPlayer adds the prefix and the grey colour, while sendRawPlayer adds only the
		// colour.
		assertEquals("[Alice] \u00a78[\u00a76BIG\u00a78] \u00a77hi Alice", last(said("Alice")));
		messenger.sendRawPlayer("raw", alice);
		assertEquals("[Alice] \u00a77raw", last(said("Alice")));
		messenger.broadcast("all @player{name}", alice);
		// broadcast expands @player against Alice, yet the message reaches Bob too.
		assertEquals("[Bob] \u00a77all Alice", last(said("Bob")));
		messenger.sendPlayer(new TextComponent("text"), alice);
		// A TextComponent arrives as white legacy text, and a given chat type shows in
		// parentheses.
		assertEquals("[Alice] \u00a7ftext", last(said("Alice")));
		messenger.sendPlayer(ChatMessageType.ACTION_BAR, new TextComponent("bar"), alice);
		assertEquals("[Alice] (ACTION_BAR) \u00a7fbar", last(said("Alice")));
	}
}
