// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: what a command comes from. The console
// sender prints each message as it is; what it was sent is also kept, so a test can read it.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandSender {
	public final List<String> messages = new CopyOnWriteArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}
}
