// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: colour codes.
package org.bukkit;

public final class ChatColor {
	/** Turns altChar before a colour (0-9, a-f) or format (k-o, r) code into the section sign. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
