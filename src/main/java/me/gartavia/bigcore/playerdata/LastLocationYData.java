/*
 * Records the player's block Y coordinate under "lastlocation.y", defaulting to 0, and refreshes
 * it from the live location on each save.
 */
package me.gartavia.bigcore.playerdata;

import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LastLocationYData extends PlayerData<Integer>{

	public LastLocationYData(JavaPlugin plugin) {
		super("lastlocation.y",0, plugin);
	}
	@Override
	public void setValue(Player player) {
		setValue(player.getLocation().getBlockY());
	}
	@Override
	public String getStringValue() {
		return value+"";
	}
	@Override
	public void setValue(String string) {
		// Unparsable text prints a stack trace and keeps the previous value.
		try {
			value = Integer.parseInt(string);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public PlayerData<?> copy() {
		return new LastLocationYData(getPlugin());
	}

}
