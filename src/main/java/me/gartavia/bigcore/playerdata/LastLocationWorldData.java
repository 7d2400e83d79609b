/*
 * Records the name of the world the player is in under "lastlocation.world", defaulting to
 * "world".
 */
package me.gartavia.bigcore.playerdata;

import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LastLocationWorldData extends PlayerData<String>{

	public LastLocationWorldData(JavaPlugin plugin) {
		super("lastlocation.world","world", plugin);
	}
	
	@Override
	public void setValue(Player player) {
		value = player.getLocation().getWorld().getName();
	}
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
		return new LastLocationWorldData(getPlugin());
	}

}
