package me.gartavia.bigcore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.gartavia.bigcore.util.event.BIGlistener;
import me.gartavia.bigcore.util.event.Listen;
import me.gartavia.bigcore.util.event.events.BIGevent;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in server in a temporary folder, with BIGcore loaded from the classes folder as from a jar.
 */
public abstract class ServerTest {
	/**
	 * JUnit gives each test a fresh folder, so no files carry over between tests.
	 */
	@TempDir
	protected File dir;
	protected Server server;

	/** Starts the server with BIGcore and then the plug-in folders given. */
	protected void start(File... others) throws Exception {
		server = new Server(dir);
		// BIGcore comes first, so other plug-ins are loaded after it.
		List<File> sources = new ArrayList<File>(List.of(new File("target/classes")));
		sources.addAll(List.of(others));
		// This also calls onLoad and enables every plug-in.
		server.loadPlugins(sources.toArray(new File[0]));
	}

	/** Runs console lines as a user types them. */
	protected void run(String... lines) {
		for (String line : lines) server.run(line);
	}

	protected List<String> said(String player) {
		return server.getPlayer(player).messages;
	}

	protected static <T> T last(List<T> messages) {
		// Throws when the list is empty.
		return messages.get(messages.size() - 1);
	}

	protected YamlConfiguration playerFile(String player) throws Exception {
		YamlConfiguration data = new YamlConfiguration();
		// Reads the file on disk, not what BIGcore holds in memory, so data shows only once it is
		// saved.
		data.load(new File(dir, "playerdata/" + new org.bukkit.entity.Player(player).getUniqueId() + ".yml"));
		return data;
	}

	protected Heard listen() {
		Heard heard = new Heard();
		// Registered after start, so events fired while enabling are not heard.
		BIGcore.getInstance().getEventHandler().register(heard);
		return heard;
	}

	@AfterEach
	public void stop() {
		// Runs even when an assertion fails, so the plug-ins are always disabled.
		if (server != null) server.run("stop");
	}

	public static class Heard implements BIGlistener {
		public final List<BIGevent> events = new ArrayList<BIGevent>();

		@Listen
		public void on(BIGevent event) {
			events.add(event);
		}
	}
}
