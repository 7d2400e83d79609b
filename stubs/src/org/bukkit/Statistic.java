// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a few player statistics.
package org.bukkit;

public enum Statistic {
	PLAYER_KILLS, DEATHS, MOB_KILLS, KILL_ENTITY(true), JUMP, MINE_BLOCK(true);

	private final boolean substatistic;

	Statistic() {
		this(false);
	}

	Statistic(boolean substatistic) {
		this.substatistic = substatistic;
	}

	/** True for a statistic that is counted per block, item or entity. */
	public boolean isSubstatistic() {
		return substatistic;
	}
}
