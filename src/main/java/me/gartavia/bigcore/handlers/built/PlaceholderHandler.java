/*
 * Resolves @identifier{key} tokens in text against the registered placeholder extensions and logs
 * registration changes. Both setPlaceholders methods scan the string character by character with
 * three flags: outside a token, after '@' collecting the identifier, and after '{' collecting the
 * key until '}'. When a token closes, every extension whose identifier matches case-insensitively
 * appends its answer, and the buffers reset. The registry lives on the BIGcore instance, so all
 * callers share one list.
 */
package me.gartavia.bigcore.handlers.built;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.api.placeholder.PlaceholderExtension;
import me.gartavia.bigcore.api.placeholder.PlayerPlaceholderExtension;
import me.gartavia.bigcore.handlers.BIGhandler;
import me.gartavia.bigcore.util.registry.Registry;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Record and Management for PlaceHolderExtensions
 * 
 * @see PlaceholderExtension 
 * @see PlayerPlaceholderExtension
 * @see Registry
 * @see BIGhandler
 */
public class PlaceholderHandler extends BIGhandler {

	public PlaceholderHandler(JavaPlugin plugin) {
		super(plugin, Type.PLACEHOLDER);
	}
	
	/**
	 * Replaces All PlaceHolder Extension Keysets with their defined {@link PlaceholderExtension#requestPlaceholder(String)} methods. {non-relative}
	 * 
	 * @param convert
	 * @return String parsed placeholder
	 */
	public String setPlaceholders(String convert) {
		String converted = "";
		String identifier = "";
		String key = "";
		boolean converting = false;
		boolean keying = false;
		boolean completed = false;
		// For example "Hi @player{name}!" copies "Hi ", collects identifier "player" and key
		// "name", appends the extension's answer at '}', then copies "!"; if no extension matches,
		// the token vanishes, and a token still open at the end of the input is dropped.
		for (int i = 0; i < convert.length(); i++) {
			char cur = convert.charAt(i);
			
			if (converting) {
				if (keying) {
					if (cur == '}') {
						keying = false;
						completed = true;
					} else {
						key += cur;
					}
				} else {
					if (cur == '{') {
						keying = true;
					} else {
						identifier += cur;
					}
				}
			} else {
				// '@' opens a token only if the whole input contains both '{' and '}' somewhere;
				// otherwise it is copied as plain text.
				if (cur == '@' && convert.contains("{") && convert.contains("}")) {
					converting = true;
				} else {
					converted += cur;
				}
			}
			
			if (completed) {
				for (PlaceholderExtension ext : getRegistry().getRegistered()) {
					if (ext.getIdentifier().toLowerCase().equals(identifier.toLowerCase())) {
						// Each matching extension appends its own answer, so duplicate identifiers
						// produce concatenated output.
						String replacement = ext.requestPlaceholder(key);
						
						// An "&x" in the answer takes the color code just before the token, so
						// "Score: &a" followed by the answer "&x5" yields "Score: &a&a5"; without
						// a preceding code it takes the lang file's color value.
						if (replacement.contains("&x") && (converted.length() >= 2 && converted.substring(converted.length()-2).startsWith("&"))){
							replacement = replacement.replace("&x", converted.substring(converted.length()-2));
						} else {
							replacement = replacement.replace("&x", BIGcore.getInstance().getLang().getString("color"));
						}
						converted += replacement;
					}
				}
				key = "";
				identifier = "";
				keying = false;
				converting = false;
				completed = false;
			}
		}
		return converted;
	}
	
	/**
	 * Replaces All PlaceHolder Extension Keysets with their defined {@link PlaceholderExtension#requestPlaceholder(String)} methods. {Relative}
	 * 
	 * @param convert
	 * @param player
	 * @return String parsed placeholder
	 */
	public String setPlaceholders(String convert, Player player) {
		String converted = "";
		String identifier = "";
		String key = "";
		boolean converting = false;
		boolean keying = false;
		boolean completed = false;
		for (int i = 0; i < convert.length(); i++) {
			char cur = convert.charAt(i);
			
			if (converting) {
				if (keying) {
					if (cur == '}') {
						keying = false;
						completed = true;
					} else {
						key += cur;
					}
				} else {
					if (cur == '{') {
						keying = true;
					} else {
						identifier += cur;
					}
				}
			} else {
				if (cur == '@' && convert.contains("{") && convert.contains("}")) {
					converting = true;
				} else {
					converted += cur;
				}
			}
			
			if (completed) {
				for (PlaceholderExtension ext : getRegistry().getRegistered()) {
					if (ext.getIdentifier().toLowerCase().equals(identifier.toLowerCase())) {
						// Player-aware extensions get the player; the rest answer from the key
						// alone, with the same &x handling.
						if (ext instanceof PlayerPlaceholderExtension) {
							String replacement = ((PlayerPlaceholderExtension)ext).requestPlaceholder(player, key);
							if (replacement.contains("&x") && (converted.length() >= 2 && converted.substring(converted.length()-2).startsWith("&"))){
								replacement = replacement.replace("&x", converted.substring(converted.length()-2));
							} else {
								replacement = replacement.replace("&x", BIGcore.getInstance().getLang().getString("color"));
							}
							converted += replacement;
						} else {
							String replacement = ext.requestPlaceholder(key);
							if (replacement.contains("&x") && (converted.length() >= 2 && converted.substring(converted.length()-2).startsWith("&"))){
								replacement = replacement.replace("&x", converted.substring(converted.length()-2));
							} else {
								replacement = replacement.replace("&x", BIGcore.getInstance().getLang().getString("color"));
							}
							converted += replacement;
						}
					}
				}
				key = "";
				identifier = "";
				keying = false;
				converting = false;
				completed = false;
			}
		}
		return converted;
	}
	
	/**
	 * Reads the shared registry from the BIGcore instance on each call instead of holding a copy.
	 */
	public Registry<PlaceholderExtension> getRegistry() {
		return BIGcore.getInstance().getPlaceholderExtensions();
	}
	
	public boolean register(PlaceholderExtension extension) {
		BIGcore.getInstance().getMessageHandler().sendConsole("\tAttempting to register PlaceHolder (" + extension.getName() + ")");
		// Logs the attempt, then success in green with the extension's keys, or failure in red;
		// the registry's result is returned unchanged.
		boolean result = getRegistry().register(extension);
		if (result) {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&aSuccessfully able to register PlaceHolder (" + extension.getName() + ")");
			for (String s : extension.getKeyset()) {
				// Placeholder parsing is turned off here so each key prints literally as
				// @name{key} instead of being resolved.
				BIGcore.getInstance().getMessageHandler().sendConsole("\t\t&a- @" + extension.getName() + "{" + s + "}", false);
			}
		} else {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&cUnable to register PlaceHolder (" + extension.getName() + ")");
		}
		return result;
	}
	
	/**
	 * Mirrors register, but lists the removed keys in red.
	 */
	public boolean unregister(PlaceholderExtension extension) {
		BIGcore.getInstance().getMessageHandler().sendConsole("\tAttempting to unregister PlaceHolder (" + extension.getName() + ")");
		boolean result = getRegistry().unregister(extension);
		if (result) {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&aSuccessfully able to unregister PlaceHolder (" + extension.getName() + ")");
			for (String s : extension.getKeyset()) {
				BIGcore.getInstance().getMessageHandler().sendConsole("\t\t&c- @" + extension.getName() + "{" + s + "}", false);
			}
		} else {
			BIGcore.getInstance().getMessageHandler().sendConsole("\t&cUnable to unregister PlaceHolder (" + extension.getName() + ")");
		}
		return result;
	}
}
