/*
 * Adds and removes player data definitions in the registry held by the BIGcore instance, logging
 * each attempt and its outcome to the console.
 */
package me.gartavia.bigcore.handlers.built;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.api.playerdata.PlayerData;
import me.gartavia.bigcore.handlers.BIGhandler;
import me.gartavia.bigcore.util.registry.Registry;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Record and Management for PlayerData {@link PlayerData}
 * - PlayerData is for all information related to Unique Players
 * - Represents all data that is stored on Source Server.
 * 
 * @see BIGhandler
 * @see Registry
 * @see PlayerData
 *
 */
public class PlayerDataHandler extends BIGhandler {

	/**
	 * The superclass logs that the handler is enabled when a message handler already exists.
	 */
	public PlayerDataHandler(JavaPlugin plugin) {
		super(plugin, Type.PLAYER_DATA);
	}
	
	public Registry<PlayerData<?>> getRegistry() {
		return BIGcore.getInstance().getPlayerData();
	}
	
	public boolean register(PlayerData<?> register) {
		BIGcore.getInstance().getMessageHandler().sendConsole("\tAttempting to register PlayerData (" + register.getName() + ")");
		// The registry decides whether the entry is accepted; this method only reports and returns
		// that answer.
		boolean result = getRegistry().register(register);
		if (result) {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&aSuccessfully able to register PlayerData (" + register.getName() + ")");
		} else {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&cUnable to register PlayerData (" + register.getName() + ")");
		}
		return result;
	}
	
	public boolean unregister(PlayerData<?> unregister) {
		BIGcore.getInstance().getMessageHandler().sendConsole("\tAttempting to unregister PlayerData (" + unregister.getName() + ")");
		// Success is logged in green and failure in red through the & color codes the message
		// handler converts.
		boolean result = getRegistry().unregister(unregister);
		if (result) {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&aSuccessfully able to unregister PlayerData (" + unregister.getName() + ")");
		} else {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&cUnable to unregister PlayerData (" + unregister.getName() + ")");
		}
		return result;
	}
}
