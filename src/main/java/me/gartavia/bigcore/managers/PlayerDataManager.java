/*
 * Keeps one PlayerInfo per online Player in an in-memory cache and stores it either in a MySQL
 * table or in one YAML file per player, depending on BIGcore.MySQL. getPlayerData loads on a cache
 * miss. Loading fills defaults, overlays stored values, fires the loaded event, caches the entry
 * and then saves it straight away. Saving fires the saving event, refreshes each entry from the
 * live player and writes it. unloadPlayerData saves before it drops the entry.
 */
package me.gartavia.bigcore.managers;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.api.playerdata.PlayerData;
import me.gartavia.bigcore.util.data.PlayerInfo;
import me.gartavia.bigcore.util.event.events.PlayerdataLoadedEvent;
import me.gartavia.bigcore.util.event.events.PlayerdataSavingEvent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerDataManager {
	
	/**
	 * Keyed by the Player object. An entry exists only after a successful load and is removed by
	 * unloadPlayerData.
	 */
	private HashMap<Player,PlayerInfo> playerdata = new HashMap<Player,PlayerInfo>();
	
	private File data;
	
	/**
	 * Resolves the playerdata folder two levels above the plugin's data folder. mkdir creates only
	 * that last level and leaves an existing folder as it is.
	 */
	public PlayerDataManager() {
		data = new File(BIGcore.getInstance().getDataFolder().getParentFile().getParentFile(),"playerdata");
		data.mkdir();
	}
	
	/**
	 * Saves every cached player but does not clear the cache.
	 */
	public void savePlayerData() {
		for(Player p : playerdata.keySet()) {
			savePlayerData(p);
		}
	}
	
	/**
	 * Loads on a cache miss. A failed load never stores an entry, so null is returned then.
	 */
	public PlayerInfo getPlayerData(Player player) {
		if(playerdata.get(player) != null) {
			return playerdata.get(player);
		}
		loadPlayerData(player);
		return playerdata.get(player);
	}
	/**
	 * One YAML file per player, named by UUID. A missing file is created empty, and an IOException
	 * makes this return null.
	 */
	public File getPlayerFile(Player player) {
		try {
			File f = new File(data,player.getUniqueId().toString()+".yml");
			if(!f.exists()) {
				f.createNewFile();
			}
			return f;
		}catch(IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Precondition: the player must already be cached, because both branches read
	 * playerdata.get(player). Each entry is refreshed from the live player before it is written.
	 */
	public void savePlayerData(Player player) {
		BIGcore.getInstance().getMessageHandler().sendConsole("Saving playerdata for "+player.getName()+" ("+player.getUniqueId().toString()+")");
		if(BIGcore.MySQL) {
			try {
				BIGcore.getInstance().getEventHandler().execute(new PlayerdataSavingEvent(player));
				Connection con = BIGcore.mysqlConnect();
				con.createStatement().execute("CREATE TABLE IF NOT EXISTS "+BIGcore.TABLE_NAME+"("+columnDefinitions()+")");
				for(PlayerData<?> pd : playerdata.get(player).getData()) { pd.setValue(player);
					// The column name and UUID pass through sqlize so they match columnDefinitions
					// and the row inserted by loadPlayerData. The UPDATE changes only a row that
					// already exists.
					PreparedStatement update = con.prepareStatement("UPDATE "+BIGcore.TABLE_NAME+" SET "+sqlize(pd.getIdentifier())+"=? WHERE uuid = '"+sqlize(player.getUniqueId().toString())+"'");
					update.setString(1, pd.getStringValue());
					update.execute();
				}
			}catch(SQLException e) {
				e.printStackTrace();
			}
		}else {
			try {
				BIGcore.getInstance().getEventHandler().execute(new PlayerdataSavingEvent(player));
				// A fresh configuration is used each time, so the file is rewritten with only the
				// current entries. Dotted identifiers become nested YAML sections.
				FileConfiguration yaml = new YamlConfiguration();
				for(PlayerData<?> p : playerdata.get(player).getData()) {
					p.setValue(player);
					yaml.set(p.getIdentifier(), p.getValue());
				}
				yaml.save(getPlayerFile(player));
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		BIGcore.getInstance().getMessageHandler().sendConsole("&aSaved playerdata for "+player.getName()+" ("+player.getUniqueId().toString()+")");
	}
	
	public void unloadPlayerData(Player player) {
		savePlayerData(player);
		playerdata.remove(player);
	}
	
	public void loadPlayerData(Player player) {
		BIGcore.getInstance().getMessageHandler().sendConsole("Loading playerdata for "+player.getName()+" ("+player.getUniqueId().toString()+")");
		PlayerInfo pi = new PlayerInfo(player);
		if(BIGcore.MySQL) {
			try {
				Connection con = BIGcore.mysqlConnect();
				con.createStatement().execute("CREATE TABLE IF NOT EXISTS "+BIGcore.TABLE_NAME+"("+columnDefinitions()+")");
				// Adds a row holding only the uuid when none exists, leaving the other columns
				// NULL so the defaults apply below.
				con.createStatement().execute("INSERT INTO "+BIGcore.TABLE_NAME+"(uuid)"
						+ " SELECT * FROM (SELECT '"+sqlize(player.getUniqueId().toString())+"') AS tmp"
						+ " WHERE NOT EXISTS("
						+ " SELECT uuid FROM "+BIGcore.TABLE_NAME+" WHERE uuid = '"+sqlize(player.getUniqueId().toString())+"'"
						+ ") LIMIT 1;");
				for(PlayerData<?> p : BIGcore.getInstance().getPlayerDataHandler().getRegistry().getRegistered()) {
					Statement stm = con.createStatement();
					ResultSet rs = stm.executeQuery("SELECT "+sqlize(p.getIdentifier())+" FROM "+BIGcore.TABLE_NAME+" WHERE uuid='"+sqlize(player.getUniqueId().toString())+"'");
					// Stays "" when no row matches. A NULL or empty column keeps the registered
					// default.
					String value = "";
					while(rs.next()) {
						value = rs.getString(1);
					}
					if(value != null && !value.equals("")) {
						pi.setPlayerData(p.getIdentifier(), value);
					}
					// Then overwritten from the live player. The location entries take the current
					// position, while entries whose setValue(Player) is empty keep what was read.
					pi.getPlayerData(p.getIdentifier()).setValue(player);
				}
				BIGcore.getInstance().getEventHandler().execute(new PlayerdataLoadedEvent(player));
			}catch(SQLException e) {
				e.printStackTrace();
				return;
			}
		}else {
			try {
				FileConfiguration yaml = new YamlConfiguration();
				yaml.load(getPlayerFile(player));
				// Keys missing from the file keep their defaults. This branch does not refresh
				// from the live player.
				for(PlayerData<?> p : pi.getData()) {
					if(yaml.get(p.getIdentifier()) != null) p.setValue(yaml.get(p.getIdentifier()));
				}
				BIGcore.getInstance().getEventHandler().execute(new PlayerdataLoadedEvent(player));
			}catch(Exception e) {
				e.printStackTrace();
				return;
			}
		}
		// Cached and saved only when loading succeeded, so a failed load never overwrites the stored
		// data; saved at once so a new player's defaults are persisted.
		playerdata.put(player, pi);
		savePlayerData(player);
		BIGcore.getInstance().getMessageHandler().sendConsole("&aLoaded playerdata for "+player.getName()+" ("+player.getUniqueId().toString()+")");
	}
	
	/**
	 * For example, identifiers chatsent and lastlocation.x yield "uuid TEXT,chatsent
	 * TEXT,lastlocation_x TEXT".
	 */
	private String columnDefinitions() {
		String result = "uuid TEXT";
		for(PlayerData<?> p : BIGcore.getInstance().getPlayerDataHandler().getRegistry().getRegistered()) {
			result += ","+sqlize(p.getIdentifier()) + " TEXT";
		}
		return result;
	}
	
	/**
	 * Dots become underscores and hyphens are dropped, so "lastlocation.world" becomes
	 * "lastlocation_world".
	 */
	private String sqlize(String name) {
		name = name.replace(".","_");
		name = name.replace("-","");
		return name;
	}

}
