// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	/** The event handlers this plug-in registered; the plugin manager calls each with every event. */
	public final List<Consumer<Object>> handlers = new ArrayList<Consumer<Object>>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private Server server;
	private String name;
	private File source;
	private File dataFolder;

	/** Called by the server before onLoad; source is the plug-in's jar or classes folder. */
	public final void init(Server server, String name, File source, File dataFolder, Iterable<String> commandNames) {
		this.server = server;
		this.name = name;
		this.source = source;
		this.dataFolder = dataFolder;
		for (String command : commandNames) commands.put(command.toLowerCase(), new Command());
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares under this name, or null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Copies a file out of the plug-in's own jar or classes folder into its data folder. */
	public void saveResource(String path, boolean replace) {
		File target = new File(dataFolder, path);
		// Returns silently here, where Bukkit logs a warning that the file exists.
		if (target.exists() && !replace) return;
		target.getParentFile().mkdirs();
		try (InputStream in = Server.open(source, path)) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException("No resource " + path + " in " + source, e);
		}
	}
}
