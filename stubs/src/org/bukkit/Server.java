// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: the server and its console. main starts
// it in the working folder, loads every jar in plugins/ and runs the console lines read from standard input:
// join NAME, quit NAME, chat NAME TEXT, cmd NAME COMMAND [ARGS], tab NAME COMMAND [ARGS], op NAME,
// tp NAME X Y Z [WORLD], stat NAME STATISTIC [ENTITY] VALUE, stop; any other line is a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final Properties properties = new Properties();
	private final CommandSender console = new CommandSender();

	/** A server in the folder that holds plugins/ and, when there is one, server.properties. */
	public Server(File folder) throws IOException {
		this.folder = folder.getAbsoluteFile();
		File file = new File(folder, "server.properties");
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				properties.load(reader);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) jars = new File[0];
		Arrays.sort(jars);
		server.loadPlugins(jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
			server.run(line == null ? "stop" : line);
		} while (line != null && !line.equals("stop"));
	}

	/** Loads each plug-in jar or classes folder through one class loader, then calls onLoad and enables each. */
	@SuppressWarnings("unchecked")
	public void loadPlugins(File... sources) throws Exception {
		URL[] urls = new URL[sources.length];
		for (int i = 0; i < sources.length; i++) urls[i] = sources[i].toURI().toURL();
		// All sources share this one class loader, so plug-ins see each other's classes directly,
		// whereas Bukkit gives each plug-in its own loader.
		ClassLoader loader = new URLClassLoader(urls, Server.class.getClassLoader());
		// Plug-ins load in the order given, with none of the sorting by depend or softdepend that
		// Bukkit does.
		for (File source : sources) {
			ConfigurationSection description;
			try (InputStream in = open(source, "plugin.yml")) {
				description = new ConfigurationSection((Map<Object, Object>) new Yaml().load(in));
			}
			String name = description.getString("name");
			ConfigurationSection commands = description.getConfigurationSection("commands");
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, name, source, new File(folder, "plugins/" + name), commands == null ? Set.of() : commands.getKeys(false));
			pluginManager.getPlugins().add(plugin);
		}
		for (JavaPlugin plugin : pluginManager.getPlugins()) plugin.onLoad();
		for (JavaPlugin plugin : pluginManager.getPlugins()) pluginManager.enablePlugin(plugin);
	}

	/** A file out of a plug-in's jar or classes folder. */
	public static InputStream open(File source, String path) throws IOException {
		if (source.isDirectory()) return new FileInputStream(new File(source, path));
		return URI.create("jar:" + source.toURI() + "!/" + path).toURL().openStream();
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] words = line.split(" ", -1);
		Player player = words.length > 1 ? players.get(words[1]) : null;
		if (player == null && words[0].matches("quit|chat|cmd|tab|tp|stat")) {
			console.sendMessage("No player " + (words.length > 1 ? words[1] : "") + " is online");
			return;
		}
		try {
			switch (words[0]) {
			case "":
				break;
			case "join":
				if (player != null) break;
				player = new Player(words[1]);
				player.setOp(ops.contains(words[1]));
				players.put(words[1], player);
				console.sendMessage(words[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player));
				players.remove(words[1]);
				console.sendMessage(words[1] + " left the game");
				break;
			case "chat":
				console.sendMessage("<" + words[1] + "> " + String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
				// The chat event fires on the calling thread and carries no message text, whereas
				// Bukkit usually fires it asynchronously and with the message.
				pluginManager.callEvent(new AsyncPlayerChatEvent(player));
				break;
			case "cmd":
				// The command runs whatever listeners did with this event, whereas in Bukkit a
				// cancelled preprocess event stops it.
				pluginManager.callEvent(new PlayerCommandPreprocessEvent(player));
				dispatch(player, Arrays.copyOfRange(words, 2, words.length));
				break;
			case "tab":
				Command command = getCommand(words[2]);
				console.sendMessage("" + command.getTabCompleter().onTabComplete(player, command, words[2], Arrays.copyOfRange(words, 3, words.length)));
				break;
			case "op":
				ops.add(words[1]);
				if (player != null) player.setOp(true);
				break;
			case "tp":
				World world = words.length > 5 ? new World(words[5]) : player.getLocation().getWorld();
				player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				break;
			case "stat":
				EntityType type = words.length > 4 ? EntityType.valueOf(words[3].toUpperCase()) : null;
				player.setStatistic(Statistic.valueOf(words[2].toUpperCase()), type, Integer.parseInt(words[words.length - 1]));
				break;
			case "stop":
				for (JavaPlugin plugin : pluginManager.getPlugins()) pluginManager.disablePlugin(plugin);
				break;
			default:
				dispatch(console, words);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private Command getCommand(String label) {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			if (plugin.getCommand(label) != null) return plugin.getCommand(label);
		}
		return null;
	}

	private void dispatch(CommandSender sender, String[] words) {
		Command command = getCommand(words[0]);
		// The executor's boolean result is ignored, whereas Bukkit sends the command's usage when
		// it returns false and a usage is set.
		if (command == null || command.getExecutor() == null) sender.sendMessage("Unknown command: " + words[0]);
		else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public String getServerName() {
		return properties.getProperty("server-name", "Unknown Server");
	}

	public int getMaxPlayers() {
		return Integer.parseInt(properties.getProperty("max-players", "20"));
	}

	public String getIp() {
		return properties.getProperty("server-ip", "");
	}
}
