// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a world is only its name.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
