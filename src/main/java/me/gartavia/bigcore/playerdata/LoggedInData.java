/*
 * An integer stored under "loggedin" with default 0. setValue(Player) is empty, so saving keeps
 * whatever was loaded or set elsewhere.
 */
package me.gartavia.bigcore.playerdata;

import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LoggedInData extends PlayerData<Integer>{

	public LoggedInData(JavaPlugin plugin) {
		super("loggedin", 0, plugin);
	}

	@Override
	public void setValue(Player player) {}
	@Override
	public void setValue(String string) {
		// On a bad number the stack trace is printed and the value is left unchanged.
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
		return new LoggedInData(getPlugin());
	}
	
}
