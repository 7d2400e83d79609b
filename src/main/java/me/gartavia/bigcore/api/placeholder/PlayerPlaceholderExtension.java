/*
 * Placeholder source whose answers can depend on the player being viewed.
 */
package me.gartavia.bigcore.api.placeholder;

import org.bukkit.entity.Player;

public abstract class PlayerPlaceholderExtension extends PlaceholderExtension {

	public abstract String requestPlaceholder(Player player, String id);
}
