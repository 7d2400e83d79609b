package me.gartavia.bigcore.handlers;

import me.gartavia.bigcore.BIGcore;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BIGhandler {

	private JavaPlugin plugin;
	private Type type;
	
	/**
	 * Base for a handler owned by a plugin.
	 * 
	 * @param plugin Source Plugin (instance)
	 * @param type BIGhandler.Type
	 */
	public BIGhandler(JavaPlugin plugin, Type type) {
		this.plugin = plugin;
		this.type = type;
		if (BIGcore.getInstance().getMessageHandler() != null) BIGcore.getInstance().getMessageHandler().sendConsole(type.toString() + " handler has been enabled. (" + plugin.getName() + ")");
	}
	
	
	public JavaPlugin getPlugin() {
		return plugin;
	}
	
	public Type getType() {
		return type;
	}
	
	
	/**
	 * Labels which kind of service a handler provides; the name appears in the enable message.
	 */
	public static enum Type {
		PLAYER_DATA,
		MESSENGER,
		PLACEHOLDER,
		GROUPS,
		TEAMS,
		ECONOMY;
	}
}
