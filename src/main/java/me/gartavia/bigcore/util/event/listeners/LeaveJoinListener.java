/*
 * On join, loads the player's data through the plugin's manager, then adds one to the player's
 * loggedin counter. On quit, unloads that data.
 */
package me.gartavia.bigcore.util.event.listeners;

import me.gartavia.bigcore.BIGcore;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveJoinListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// This must come first, because the counter read below needs this player's data to be
		// loaded.
		BIGcore.getInstance().getPlayerDataManager().loadPlayerData(e.getPlayer());
		
		// The stored value is cast to int, so the loggedin entry must hold an Integer.
		BIGcore.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer()).getPlayerData("loggedin").setValue((int) BIGcore.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer()).getPlayerData("loggedin").getValue()+1);
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		BIGcore.getInstance().getPlayerDataManager().unloadPlayerData(e.getPlayer());
	}
	
}
