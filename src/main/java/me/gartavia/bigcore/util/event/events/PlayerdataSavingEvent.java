/*
 * Event carrying one player, which Listen methods taking this type read back through getPlayer.
 */
package me.gartavia.bigcore.util.event.events;

import org.bukkit.entity.Player;

public class PlayerdataSavingEvent extends BIGevent {
	private Player player;
	
	public PlayerdataSavingEvent(Player player) {
		this.player=player;
	}
	
	public Player getPlayer() {return this.player;}
}
