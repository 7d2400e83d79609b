// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a player chatted.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries no message, unlike Bukkit's, which does.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
	public AsyncPlayerChatEvent(Player player) {
		super(player);
	}
}
