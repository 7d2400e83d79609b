// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls.
package org.bukkit.event;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
	/** Drops every event handler that the plug-in registered. */
	public static void unregisterAll(JavaPlugin plugin) {
		plugin.handlers.clear();
	}
}
