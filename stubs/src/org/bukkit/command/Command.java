// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a command that a plugin.yml declares.
package org.bukkit.command;

public class Command {
	private CommandExecutor executor;
	private TabCompleter tabCompleter;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setTabCompleter(TabCompleter tabCompleter) {
		this.tabCompleter = tabCompleter;
	}

	public TabCompleter getTabCompleter() {
		return tabCompleter;
	}
}
