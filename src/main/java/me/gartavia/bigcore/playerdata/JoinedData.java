/*
 * Holds the time a player joined under "joined" as a string. The default is the time this object
 * was constructed.
 */
package me.gartavia.bigcore.playerdata;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinedData extends PlayerData<String>{

	public JoinedData(JavaPlugin plugin) {
		// Pattern month.day.year.hour.minute.second with a 24-hour clock. Each instance, including
		// one made by copy(), takes its own current time.
		super("joined", (new SimpleDateFormat("MM.dd.yyyy.HH.mm.ss")).format(new Timestamp(System.currentTimeMillis())), plugin);
	}

	@Override
	public void setValue(Player player) {}
	@Override
	public String getStringValue() {
		return value;
	}
	@Override
	public void setValue(String string) {
		value = string;
	}
	@Override
	public PlayerData<?> copy() {
		return new JoinedData(getPlugin());
	}
	

}
