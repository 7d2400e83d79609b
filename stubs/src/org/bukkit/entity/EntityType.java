// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a few entity types, one without a name.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE("zombie"), SKELETON("skeleton"), CREEPER("creeper"), UNKNOWN(null);

	private final String name;

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The type whose name matches, ignoring case, or null. */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name != null && type.name.equalsIgnoreCase(name)) return type;
		}
		return null;
	}
}
