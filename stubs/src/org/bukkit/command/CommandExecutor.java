// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
