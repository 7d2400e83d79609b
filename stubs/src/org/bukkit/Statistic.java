// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a few player statistics.
package org.bukkit;

public enum Statistic {
	PLAYER_KILLS, DEATHS, MOB_KILLS, KILL_ENTITY, JUMP
}
