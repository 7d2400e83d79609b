/*
 * Static shortcuts to the running plugin's message handler and player data manager. Both need
 * onLoad to have set the instance first.
 */
package me.gartavia.bigcore;

import me.gartavia.bigcore.handlers.built.MessageHandler;
import me.gartavia.bigcore.managers.PlayerDataManager;

public class Gartavia {
	public static MessageHandler getMessenger() {
		return BIGcore.getInstance().getMessageHandler();
	}

	public static PlayerDataManager getPlayerDataManager() {
		return BIGcore.getInstance().getPlayerDataManager();
	}
}
