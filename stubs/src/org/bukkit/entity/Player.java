// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: an online player, with an offline-mode
// UUID made from the name, a location, statistics and op (an op holds every permission, others none).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;
	private final UUID uuid;
	private final Map<String, Integer> statistics = new HashMap<String, Integer>();
	private Location location = new Location(new World("world"), 0, 64, 0);
	private boolean op;

	public Player(String name) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Every permission follows op here; Bukkit also weighs permission defaults and attachments.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public int getStatistic(Statistic statistic) {
		if (statistic.isSubstatistic()) throw new IllegalArgumentException(statistic + " needs a block, item or entity");
		return getStatistic(statistic, null);
	}

	public int getStatistic(Statistic statistic, EntityType type) {
		return statistics.getOrDefault(statistic + " " + type, 0);
	}

	/** type is null for a statistic that takes no entity. */
	public void setStatistic(Statistic statistic, EntityType type, int value) {
		statistics.put(statistic + " " + type, value);
	}

	@Override
	public void sendMessage(String message) {
		// Bukkit sends no such name prefix.
		super.sendMessage("[" + name + "] " + message);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(BaseComponent component) {
			Player.this.sendMessage(component.toLegacyText());
		}

		public void sendMessage(ChatMessageType type, BaseComponent component) {
			Player.this.sendMessage("(" + type + ") " + component.toLegacyText());
		}
	}
}
