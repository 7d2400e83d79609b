/*
 * Sets up and runs a Bukkit plugin. onLoad loads three YAML files from the data folder, reads the
 * optional MySQL settings, builds the message, placeholder and player-data handlers, registers the
 * built-in player data and placeholder extensions, and then asks the server to enable the plugin.
 * onEnable needs the event handler and player data manager that onLoad creates, so onLoad must run
 * first. onEnable registers the listeners, loads data for online players and wires the bigcore
 * command. onDisable saves player data and fires a disabling event. A static instance lets other
 * classes reach the live plugin.
 */
package me.gartavia.bigcore;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Calendar;

import me.gartavia.bigcore.api.placeholder.PlaceholderExtension;
import me.gartavia.bigcore.api.placeholder.PlayerPlaceholderExtension;
import me.gartavia.bigcore.api.playerdata.PlayerData;
import me.gartavia.bigcore.cmd.BIGcoreCommand;
import me.gartavia.bigcore.handlers.built.MessageHandler;
import me.gartavia.bigcore.handlers.built.PlaceholderHandler;
import me.gartavia.bigcore.handlers.built.PlayerDataHandler;
import me.gartavia.bigcore.managers.PlayerDataManager;
import me.gartavia.bigcore.playerdata.ChatMessagesSentData;
import me.gartavia.bigcore.playerdata.CommandsRanData;
import me.gartavia.bigcore.playerdata.JoinedData;
import me.gartavia.bigcore.playerdata.LastLocationWorldData;
import me.gartavia.bigcore.playerdata.LastLocationXData;
import me.gartavia.bigcore.playerdata.LastLocationYData;
import me.gartavia.bigcore.playerdata.LastLocationZData;
import me.gartavia.bigcore.playerdata.LoggedInData;
import me.gartavia.bigcore.util.ConnectionCloseRunnable;
import me.gartavia.bigcore.util.data.PlayerInfo;
import me.gartavia.bigcore.util.event.BIGlistener;
import me.gartavia.bigcore.util.event.EventHandler;
import me.gartavia.bigcore.util.event.events.BIGcoreDisablingEvent;
import me.gartavia.bigcore.util.event.events.BIGcoreEnabledEvent;
import me.gartavia.bigcore.util.event.listeners.ChatListener;
import me.gartavia.bigcore.util.event.listeners.LeaveJoinListener;
import me.gartavia.bigcore.util.registry.Registry;

import org.bukkit.Statistic;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * BIGcore plugin class
 * Extends the JavaPlugin,
 * all of the data/information for BIGcore will come from this class.
 */
public class BIGcore extends JavaPlugin {
	/**
	 * Static so that static helpers and other classes can reach the plugin without holding a
	 * reference.
	 */
	private static BIGcore INSTANCE;
	private File dir;

	/**
	 * Opens a new JDBC connection on every call, using the static url, username and password that
	 * onLoad fills only when mysql.enabled is true. On any exception it prints the stack trace and
	 * returns null, so callers must check for null.
	 */
	public static Connection mysqlConnect() {
		try {
			final Connection con = DriverManager.getConnection(url, username, password);
			// The connection goes to a ConnectionCloseRunnable that runs asynchronously, first
			// after 10 ticks and then every 10 ticks (about half a second at 20 ticks per second).
			// Each call starts its own task.
			new ConnectionCloseRunnable(con).runTaskTimerAsynchronously(BIGcore.getInstance(), 10, 10);
			return con;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Runs the phases in lifecycle order. Player data is saved before onLoad replaces the files,
	 * handlers, manager and event handler, and onEnable then reloads data for online players from
	 * the new manager.
	 */
	public void doReload()
	{
		onDisable();
		onLoad();
		onEnable();
	}
	public void onLoad() {
		// Set first because mysqlConnect, the placeholder extensions and Gartavia all reach the
		// plugin through getInstance.
		INSTANCE = this;
		// Created only when null, so listeners and extensions that other plugins registered
		// survive doReload.
		if(listeners == null)listeners = new ArrayList<BIGlistener>();
		if(playerdataRegistry == null)playerdataRegistry = new Registry<PlayerData<?>>();
		if(placeholderRegistry == null)placeholderRegistry = new Registry<PlaceholderExtension>();
		// Replaced on every onLoad, unlike the registries above, so anything held by the previous
		// event handler is dropped on reload.
		event = new EventHandler();
		// Must be set before setupFiles, which resolves every file against it.
		dir = getDataFolder();
		// setup file/yaml manager
		setupFiles();
		// Read after setupFiles, because getConfig returns the config field that setupFiles loads.
		MySQL = getConfig().getBoolean("mysql.enabled");
		if(MySQL){
			url = "jdbc:mysql://" + getConfig().getString("mysql.host") + ":" + getConfig().getString("mysql.port") + "/" + getConfig().getString("mysql.schema");
			username = getConfig().getString("mysql.username");
			password = getConfig().getString("mysql.password");
			TABLE_NAME = getConfig().getString("mysql.table-name");
		}
		// Runs after setupFiles because the message handler takes its prefixes and color from
		// lang.yml.
		setupHandlers();
		getMessageHandler().sendConsole("Registering playerdata...");
		setupData();// register built in data
		getMessageHandler().sendConsole("PlayerData registered.");

		getMessageHandler().sendConsole("Registering placeholders...");
		setupPlaceholders();// register built in placeholders
		getMessageHandler().sendConsole("Placeholders registered.");

		// Asks the plugin manager to enable this plugin, which leads into onEnable.
		getServer().getPluginManager().enablePlugin(this);
	}

	public void onEnable() {
		setupListeners();// register built in listeners
		// load current player data for all loaded players
		for (Player p : getServer().getOnlinePlayers()) {
			// These players joined before the listeners were registered, so their data is loaded
			// here instead.
			getPlayerDataManager().loadPlayerData(p);
		}
		BIGcoreCommand cmd = new BIGcoreCommand();
		// Requires a bigcore command declared in plugin.yml; without it getCommand returns null.
		this.getCommand("bigcore").setExecutor(cmd);
		this.getCommand("bigcore").setTabCompleter(cmd);
		// Fired last, so receivers see the listeners, loaded data and command already in place.
		event.execute(new BIGcoreEnabledEvent());// execute BIGcoreEnabledEvent
	}

	public void onDisable() {
		// Data is saved before the event fires, so handlers of the disabling event run after the
		// save.
		getPlayerDataManager().savePlayerData();// save player data
		event.execute(new BIGcoreDisablingEvent());// execute BIGcoreDisablingEvent
	}

	/**
	 * private variables + getters below
	 */
	private FileConfiguration config;
	private FileConfiguration lang;
	private FileConfiguration placeholders;
	private PlaceholderHandler placeholderHandler;
	private PlayerDataHandler playerdataHandler;
	private MessageHandler messageHandler;
	private PlayerDataManager playerdataManager;
	private EventHandler event;

	// mysql
	public static boolean MySQL;
	/**
	 * Static so that the static mysqlConnect can read them; they stay null while MySQL is
	 * disabled.
	 */
	private static String url;
	private static String username;
	private static String password;
	public static String TABLE_NAME;

	public EventHandler getEventHandler() { return event; }

	public Registry<PlayerData<?>> getPlayerData() { return playerdataRegistry; }
	public Registry<PlaceholderExtension> getPlaceholderExtensions() {
		return placeholderRegistry;
	}
	public ArrayList<BIGlistener> getListeners() {
		return listeners;
	}
	public PlaceholderHandler getPlaceholderHandler() {
		return placeholderHandler;
	}
	public PlayerDataHandler getPlayerDataHandler() {
		return playerdataHandler;
	}
	public MessageHandler getMessageHandler() {
		return messageHandler;
	}
	public PlayerDataManager getPlayerDataManager() {
		return playerdataManager;
	}

	/**
	 * A bundled default is copied only when the file is missing, since saveResource is called with
	 * false and does not overwrite. All three files load into fresh YamlConfiguration objects. If
	 * one load throws, the stack trace is printed and the files after it stay empty.
	 */
	public void setupFiles() {
		File configFile = new File(dir, "config.yml");
		File langFile = new File(dir, "lang.yml");
		File placeholdersFile = new File(dir, "placeholders.yml");
		if (!configFile.exists()) { // if the file doesn't exist
			// Creates the plugin data folder if it does not exist yet.
			configFile.getParentFile().mkdirs();
			saveResource("config.yml", false);
		}
		if (!langFile.exists()) { // if the file doesn't exist
			langFile.getParentFile().mkdirs();
			saveResource("lang.yml", false);
		}
		if (!placeholdersFile.exists()) { // if the file doesn't exist
			placeholdersFile.getParentFile().mkdirs();
			saveResource("placeholders.yml", false);
		}

		// New objects on each call, so a reload does not keep values from the previous files.
		config = new YamlConfiguration();
		lang = new YamlConfiguration();
		placeholders = new YamlConfiguration();
		try {
			config.load(configFile);
			lang.load(langFile);
			placeholders.load(placeholdersFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private ArrayList<BIGlistener> listeners;
	private Registry<PlayerData<?>> playerdataRegistry;
	private Registry<PlaceholderExtension> placeholderRegistry;


	/**
	 * Builds the playerdata, bigcore, player and server extensions plus one per section of
	 * placeholders.yml. Each is only constructed here; no reference to it is kept.
	 */
	private void setupPlaceholders() {
		// instantiate the player data placeholder extension
		new PlayerPlaceholderExtension() {
			/**
			 * @SEE PlaceholderExtension documentation for methods to override
			 */
			public String getIdentifier() {
				return "playerdata";
			}

			/**
			 * @SEE PlaceholderExtension documentation for methods to override
			 */
			public JavaPlugin getPlugin() {
				return getInstance();
			}

			/**
			 * @SEE PlaceholderExtension documentation for methods to override
			 */
			public String requestPlaceholder(String key) {
				// Looks up by identifier, ignoring case, and returns the default value of the
				// first match, or "" if there is none.
				for (PlayerData<?> pd : getPlayerDataHandler().getRegistry()
						.getRegistered()) {
					if (pd.getIdentifier().equalsIgnoreCase(key))
						return pd.getDefValue().toString();
				}
				return "";
			}

			/**
			 * @SEE PlayerPlaceholderExtension documentation for methods to override
			 */
			public String requestPlaceholder(Player player, String key) {
				// The value comes from the player's loaded PlayerInfo; a key with no data yields
				// "".
				PlayerInfo inf = getPlayerDataManager().getPlayerData(player);
				PlayerData<?> pd = inf.getPlayerData(key);
				if (pd != null)
					return pd.getStringValue();
				return "";
			}

			public ArrayList<String> getKeyset() {
				ArrayList<String> keys = new ArrayList<String>();
				for (PlayerData<?> pd : getPlayerDataHandler().getRegistry()
						.getRegistered()) {
					keys.add(pd.getIdentifier());
				}
				return keys;
			}
		};

		// instantiate specific placeholder extension, create keys for
		// placeholders
		new PlaceholderExtension() {
			// requesting a placeholder
			public String requestPlaceholder(String key) {
				if (key.equalsIgnoreCase("prefix"))
					return getLang().getString("prefix");
				// prefix-long reads the lang entry prefix-console, not prefix-long.
				if (key.equalsIgnoreCase("prefix-long"))
					return getLang().getString("prefix-console");
				if (key.equalsIgnoreCase("color"))
					return getLang().getString("color");
				if (key.equalsIgnoreCase("bad-color"))
					return getLang().getString("bad-color");
				if (key.equalsIgnoreCase("good-color"))
					return getLang().getString("good-color");
				return "";
			}

			public JavaPlugin getPlugin() {
				return getInstance();
			}

			public String getIdentifier() {
				return "bigcore";
			}

			public ArrayList<String> getKeyset() {
				ArrayList<String> keys = new ArrayList<String>();
				keys.add("prefix");
				keys.add("prefix-long");
				keys.add("color");
				keys.add("bad-color");
				keys.add("good-color");
				return keys;
			}
		};

		new PlayerPlaceholderExtension() {
			public String getIdentifier() {
				return "player";
			}

			public JavaPlugin getPlugin() {
				return getInstance();
			}

			public String requestPlaceholder(String key) {
				return "";
			}

			public String requestPlaceholder(Player player, String key) {
				if (key.equalsIgnoreCase("name"))
					return player.getName();
				if (key.equalsIgnoreCase("kills"))
					return player.getStatistic(Statistic.PLAYER_KILLS) + "";
				if (key.equalsIgnoreCase("deaths"))
					return player.getStatistic(Statistic.DEATHS) + "";
				if (key.equalsIgnoreCase("mobkills"))
					return player.getStatistic(Statistic.MOB_KILLS) + "";
				// Reached only for keys other than the exact four above. For example,
				// mobkills_zombie becomes zombie, and its KILL_ENTITY count is returned. An
				// unknown name gives a null type, or throws and is swallowed, and either way "" is
				// returned.
				if (key.toLowerCase().contains("mobkills_")) {
					key = key.toLowerCase().replace("mobkills_", "");
					EntityType type = null;
					try {
						type = EntityType.fromName(key);
					} catch (Exception e) {

					}
					return type == null ? "" : player.getStatistic(
							Statistic.KILL_ENTITY, type) + "";
				}
				// These four statistics are skipped here because they are handled above, and so are
				// those that need a block, item or entity. Any other statistic matches its enum name,
				// ignoring case.
				for (Statistic stat : Statistic.values()) {
					if (stat.equals(Statistic.PLAYER_KILLS)
							|| stat.equals(Statistic.DEATHS)
							|| stat.equals(Statistic.MOB_KILLS)
							|| stat.equals(Statistic.KILL_ENTITY)
							|| stat.isSubstatistic())
						continue;
					// For example, jump matches Statistic.JUMP, and a key that matches nothing
					// falls through to "".
					if (key.toLowerCase().equals(stat.toString().toLowerCase()))
						return player.getStatistic(stat) + "";
				}
				return "";
			}

			public ArrayList<String> getKeyset() {
				ArrayList<String> keys = new ArrayList<String>();
				keys.add("name");
				keys.add("kills");
				keys.add("deaths");
				keys.add("mobkills");
				// Entity types whose name is null are left out, since they could not form a key.
				for (EntityType t : EntityType.values()) {
					if (t.getName() != null) {
						keys.add("mobkills_" + t.getName());
					}
				}
				for (Statistic stat : Statistic.values()) {
					if (stat.equals(Statistic.PLAYER_KILLS)
							|| stat.equals(Statistic.DEATHS)
							|| stat.equals(Statistic.MOB_KILLS)
							|| stat.equals(Statistic.KILL_ENTITY)
							|| stat.isSubstatistic())
						continue;
					// Lower-cased enum names, the same form that requestPlaceholder compares
					// against.
					keys.add(stat.toString().toLowerCase());
				}
				return keys;
			}

		};
		// Each top-level section of placeholders.yml becomes its own extension, with the section
		// name as identifier; a top-level entry that is not a section is skipped. A key is read
		// from the path id.key.
		for (final String id : placeholders.getKeys(false)) {
			// Only sections qualify; a plain value at the top level gives no extension.
			if (placeholders.getConfigurationSection(id) == null) continue;
			new PlaceholderExtension() {
				public String requestPlaceholder(String key) {
					// For example, section shop with key title reads shop.title; a missing path
					// returns "".
					String result = placeholders.getString(id + "." + key);
					if (result == null)
						result = "";
					return result;
				}

				public JavaPlugin getPlugin() {
					return getInstance();
				}

				public String getIdentifier() {
					return id;
				}

				public ArrayList<String> getKeyset() {
					ArrayList<String> result = new ArrayList<String>();
					// Only keys directly under the section are listed.
					for (String key : placeholders.getConfigurationSection(id).getKeys(
							false)) {
						result.add(key);
					}
					return result;
				}
			};
		}
		new PlaceholderExtension() {
			public String getIdentifier() {
				return "server";
			}

			public JavaPlugin getPlugin() {
				return getInstance();
			}

			@Override
			public String requestPlaceholder(String key) {
				// Every key is compared in lower case.
				if (key.toLowerCase().equals("name"))
					return getInstance().getServer().getServerName() + "";
				else if (key.toLowerCase().equals("maxplayers"))
					return getInstance().getServer().getMaxPlayers() + "";
				else if (key.toLowerCase().equals("onlineplayers"))
					return getInstance().getServer().getOnlinePlayers().size()
							+ "";
				else if (key.toLowerCase().equals("ip"))
					return getInstance().getServer().getIp() + "";
				else if (key.toLowerCase().equals("timemillis"))
					return System.currentTimeMillis() + "";
				else if (key.toLowerCase().equals("time"))
					return Calendar.getInstance().get(Calendar.HOUR) + ":"
							+ Calendar.getInstance().get(Calendar.MINUTE);
				else if (key.toLowerCase().equals("date"))
					return (Calendar.getInstance().get(Calendar.MONTH) + 1)
							+ "/"
							+ Calendar.getInstance()
							.get(Calendar.DAY_OF_MONTH)
							+ "/"
							+ Calendar.getInstance().get(Calendar.YEAR);
				else
					return "";
			}

			@Override
			public ArrayList<String> getKeyset() {
				ArrayList<String> keys = new ArrayList<String>();
				keys.add("name");
				keys.add("maxplayers");
				keys.add("onlineplayers");
				keys.add("ip");
				keys.add("timemillis");
				keys.add("time");
				keys.add("date");
				return keys;
			}
		};
	}

	/**
	 * MessageHandler is set up from lang.yml, so lang must already be loaded.
	 */
	private void setupHandlers() {
		messageHandler = new MessageHandler(this);
		messageHandler.setPrefix(getLang().getString("prefix-console") + " ");
		messageHandler.setChatPrefix(getLang().getString("prefix") + " ");
		messageHandler.setColor(getLang().getString("color"));
		placeholderHandler = new PlaceholderHandler(this);
		playerdataHandler = new PlayerDataHandler(this);
		playerdataManager = new PlayerDataManager();
	}

	/**
	 * Registers the eight built-in player data types.
	 */
	private void setupData() {
		new JoinedData(this).register();
		new LastLocationXData(this).register();
		new LastLocationYData(this).register();
		new LastLocationZData(this).register();
		new LastLocationWorldData(this).register();

		new ChatMessagesSentData(this).register();
		new CommandsRanData(this).register();

		new LoggedInData(this).register();
	}

	private void setupListeners() {
		// A reload runs onEnable again, so this plugin's listeners are dropped before they are
		// registered again.
		HandlerList.unregisterAll(this);
		this.getServer().getPluginManager()
				.registerEvents(new LeaveJoinListener(), this);
		this.getServer().getPluginManager()
				.registerEvents(new ChatListener(), this);
	}

	public static BIGcore getInstance() {
		// Before onLoad runs it returns null.
		return INSTANCE;
	}

	/**
	 * Overrides JavaPlugin.getConfig to return the file loaded in setupFiles; it is null until
	 * onLoad has run.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public FileConfiguration getLang() {
		return lang;
	}

	/**
	 * Used by setupPlaceholders to build the per-section extensions.
	 */
	public FileConfiguration getPlaceholders() {
		return placeholders;
	}

}
