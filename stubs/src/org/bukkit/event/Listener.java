// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: marks a class of event handlers.
package org.bukkit.event;

public interface Listener {
}
