/*
 * A command counter stored under "commandsran" with default 0. setValue(Player) is empty, so only
 * string loads or other code change it, and copy() restarts at zero.
 */
package me.gartavia.bigcore.playerdata;

import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandsRanData extends PlayerData<Integer>{

	public CommandsRanData(JavaPlugin plugin) {
		super("commandsran", 0, plugin);
	}

	@Override
	public void setValue(Player player) {}
	@Override
	public void setValue(String string) {
		// For input like "abc", the exception is printed and the value stays unchanged.
		try {
			value = Integer.parseInt(string);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public String getStringValue() {
		return ""+getValue();
	}
	@Override
	public PlayerData<?> copy() {
		return new CommandsRanData(getPlugin());
	}
	
}
