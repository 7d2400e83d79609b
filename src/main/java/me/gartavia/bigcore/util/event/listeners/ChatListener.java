package me.gartavia.bigcore.util.event.listeners;

import me.gartavia.bigcore.BIGcore;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListener implements Listener {
	
	/**
	 * Runs on an async chat thread, so it is synchronized: this read and write of chatsent cannot
	 * interleave with other threads.
	 */
	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent e) {
		// Reads then writes back plus one; needs the player's data loaded and a "chatsent" entry
		// holding an int.
		BIGcore.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer()).getPlayerData("chatsent").setValue((int) BIGcore.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer()).getPlayerData("chatsent").getValue()+1);
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// Same increment pattern for "commandsran"; fails if the entry or player data is missing.
		BIGcore.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer()).getPlayerData("commandsran").setValue((int) BIGcore.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer()).getPlayerData("commandsran").getValue()+1);
	}
}
