/*
 * Holds one player's data values. The constructor copies every PlayerData registered with the
 * plugin's handler, so each player gets separate instances. Lookups and updates match identifiers
 * while ignoring case.
 */
package me.gartavia.bigcore.util.data;

import java.util.ArrayList;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;

public class PlayerInfo {
	private ArrayList<PlayerData<?>> playerData;
	private Player owner;
	
	public PlayerInfo(Player player) {
		this.owner=player;
		this.playerData=new ArrayList<PlayerData<?>>();
		
		
		for(PlayerData<?> pd : BIGcore.getInstance().getPlayerDataHandler().getRegistry().getRegistered()) 
			this.playerData.add(pd.copy());
	}
	
	public Player getOwner() {return this.owner;}
	public ArrayList<PlayerData<?>> getData() {return this.playerData;}
	
	public PlayerData<?> getPlayerData(String identifier) {
		for(PlayerData<?> pd : this.playerData) {
			// The first match wins, so an entry whose identifier repeats an earlier one is never
			// returned.
			if(pd.getIdentifier().equalsIgnoreCase(identifier))
				return pd;
		}
		return null;
	}
	
	public void setPlayerData(String identifier, Object value) {
		// An unknown identifier is ignored. The value is stored in its string form, and any
		// exception, including one from a null value, is caught and dropped.
		try {
			PlayerData<?> pd = this.getPlayerData(identifier);
			if(pd==null)return;
			pd.setValue(value.toString());
		} catch(Exception ex) {
			
		}
	}
}
