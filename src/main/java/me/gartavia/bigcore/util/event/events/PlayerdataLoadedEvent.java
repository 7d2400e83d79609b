/*
 * Event carrying one player, which Listen methods taking this type read back through getPlayer.
 */
package me.gartavia.bigcore.util.event.events;

import org.bukkit.entity.Player;

public class PlayerdataLoadedEvent extends BIGevent {
	private Player player;
	
	public PlayerdataLoadedEvent(Player player) {
		this.player=player;
	}
	
	public Player getPlayer() {return this.player;}
}
