package me.gartavia.bigcore.handlers.built;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.handlers.BIGhandler;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Prefix Message Sender
 * 
 * Non Null: BIGcore instance
 * 
 * @see Gartavia Global Messenger
 * @see BIGhandler
 */
public class MessageHandler extends BIGhandler {

	private String prefix;
	private String chatPrefix;
	private String color;
	
	public MessageHandler(JavaPlugin plugin) {
		super(plugin, Type.MESSENGER);
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public void setChatPrefix(String chatPrefix) {
		this.chatPrefix = chatPrefix;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * Sends Prefixed Message to Console.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders.
	 * 
	 * @param message
	 */
	public void sendConsole(String message) {
		// Prefix and color are concatenated directly, so if a setter was not called, the literal
		// text null appears in the output.
		BIGcore.getInstance().getServer().getConsoleSender().sendMessage(fullConvert(prefix + color + message));
	}
	
	/**
	 * Sends Prefixed Message to Console.
	 * Will Parse Message Based on Boolean Challenge
	 * 
	 * @param message
	 * @param placeholders
	 */
	public void sendConsole(String message, boolean placeholders) {
		// When placeholders is false only & color codes are translated, so the @id{key} text is
		// left as written.
		BIGcore.getInstance().getServer().getConsoleSender().sendMessage(placeholders ? fullConvert(prefix + color + message) : colorConvert(prefix + color + message));
	}
	
	public void sendConsole(String message, Player player) {
		BIGcore.getInstance().getServer().getConsoleSender().sendMessage(fullConvert(prefix + color + message, player));
	}
	
	/**
	 * Sends Un-Prefixed Message to Console.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders.
	 * 
	 * @param message
	 */
	public void sendRawConsole(String message) {
		BIGcore.getInstance().getServer().getConsoleSender().sendMessage(fullConvert(color + message));
	}
	
	/**
	 * Sends Un-Prefixed Message to Console.
	 * Will Parse Message Based on Boolean Challenge
	 * 
	 * @param message
	 * @param placeholders
	 */
	public void sendRawConsole(String message, boolean placeholders) {
		BIGcore.getInstance().getServer().getConsoleSender().sendMessage(placeholders ? fullConvert(color + message) : colorConvert(color + message));
	}
	
	public void sendRawConsole(String message, Player player) {
		BIGcore.getInstance().getServer().getConsoleSender().sendMessage(fullConvert(color + message, player));
	}
	
	/**
	 * Sends Prefixed Message to Player.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders.
	 * 
	 * @param message
	 * @param player
	 */
	public void sendPlayer(String message, Player player) {
		// Every message sent to a player is also echoed to the console, using the prefixed console
		// format.
		sendConsole(fullConvert("Sending message to \"" + player.getName() + "\": " + chatPrefix + color + message, player));
		player.sendMessage(fullConvert(chatPrefix + color + message, player));
	}
	
	/**
	 * Sends Prefixed Message to Player.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders related to Player parameter.
	 * 
	 * @param message
	 * @param player
	 * @param placeholders
	 */
	public void sendPlayer(String message, Player player, Player placeholders) {
		// Placeholders are resolved against the placeholders player, while delivery goes to
		// player.
		sendConsole(fullConvert("Sending message to \"" + player.getName() + "\": " + chatPrefix + color + message, placeholders));
		player.sendMessage(fullConvert(chatPrefix + color + message, placeholders));
	}
	
	/**
	 * Sends Un-Prefixed Message to Player.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders.
	 * 
	 * @param message
	 * @param player
	 */
	public void sendRawPlayer(String message, Player player) {
		sendConsole(fullConvert("Sending message to \"" + player.getName() + "\": " + color + message, player));
		player.sendMessage(fullConvert(color + message, player));
	}
	
	/**
	 * Sends Un-Prefixed Message to Player.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders related to Player parameter.
	 * 
	 * @param message
	 * @param player
	 * @param placeholders
	 */
	public void sendRawPlayer(String message, Player player, Player placeholders) {
		sendConsole(fullConvert("Sending message to \"" + player.getName() + "\": " + color + message, placeholders));
		player.sendMessage(fullConvert(color + message, placeholders));
	}
	
	public void sendPlayer(TextComponent comp, Player player) {
		sendConsole(fullConvert("Sending message to \"" + player.getName() + "\": " + color + comp.getText(), player));
		player.spigot().sendMessage(comp);
	}
	
	public void sendPlayer(ChatMessageType type, TextComponent comp, Player player) {
		// Only the component's plain text is logged; its formatting and any child components are
		// not shown on the console.
		sendConsole(fullConvert(player.getName() + ": (" + type.toString() + ") " + color + comp.getText(), player));
		player.spigot().sendMessage(type, comp);
	}
	
	/**
	 * Broadcast Message to All Players on Server.
	 * Will Parse all Color Codes.
	 * Will Parse all Placeholders relative to Session Player.
	 * 
	 * @param message
	 * @param player Session Player
	 */
	public void broadcast(String message, Player player) {
		// Logs the message once, then resolves placeholders for each recipient relative to the
		// session player.
		sendRawConsole(fullConvert(message, player));
		for (Player p : BIGcore.getInstance().getServer().getOnlinePlayers()) {
			sendRawPlayer(message, p, player);
		}
	}
	
	/**
	 * Replaces all Placeholders & Color Codes. {non-relative}
	 * 
	 * @param message
	 * @return String message
	 */
	public String fullConvert(String message) {
		// Placeholders are replaced before colors are translated, so &-codes returned by
		// extensions are colored too.
		return colorConvert(setPlaceholders(message));
	}
	
	/**
	 * Replaces all Placeholders & Color Codes. {relative}
	 * 
	 * @param message
	 * @param player session player
	 * @return String message
	 */
	public String fullConvert(String message, Player player) {
		return colorConvert(setPlaceholders(message, player));
	}
	
	/**
	 * Replaces all Color Codes.
	 * 
	 * @param message
	 * @return String message
	 */
	public String colorConvert(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	/**
	 * Set Placeholders {non-relative}.
	 * 
	 * @param message
	 * @return String message
	 */
	public String setPlaceholders(String message) {
		// Falls back to the unchanged message while no placeholder handler exists.
		return BIGcore.getInstance().getPlaceholderHandler() == null ? message : BIGcore.getInstance().getPlaceholderHandler().setPlaceholders(message);
	}
		
	/**
	 * Set Placeholders {relative}.
	 * 
	 * @param message
	 * @param player session player
	 * @return String message
	 */
	public String setPlaceholders(String message, Player player) {
		return BIGcore.getInstance().getPlaceholderHandler() == null ? message : BIGcore.getInstance().getPlaceholderHandler().setPlaceholders(message, player);
	}
}
