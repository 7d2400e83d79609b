/*
 * Handles the bigcore command for players only: reload, saving one or all players' data, and
 * displaying a named online player's data entries, each gated by its own permission and answered
 * with text from the language file.
 */
package me.gartavia.bigcore.cmd;

import java.util.ArrayList;
import java.util.List;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.Gartavia;
import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class BIGcoreCommand implements CommandExecutor, TabCompleter {

	/**
	 * The first argument completes to the subcommands that start with what is typed.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		ArrayList<String> result = new ArrayList<String>();
		switch (args.length) {
		case 1:
			for (String sub : new String[] {"reload", "save", "display"}) {
				if (sub.startsWith(args[0].toLowerCase())) result.add(sub);
			}
			break;
		}
		return result;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders only get the invalid.sender message on the console.
		if (sender instanceof Player) {
			Player player = (Player)sender;
			// Lacking bigcore.bigcore tells the player and stops; each subcommand checks its own
			// permission too.
			if (!player.hasPermission("bigcore.bigcore")) {
				Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("invalid.permission"), player);
				return true;
			}
			
			if (args.length > 0) {
				// The subcommand checks are separate ifs, so an unknown subcommand or a missing
				// sub-permission falls through to the final return with no reply.
				String subcommand = args[0];
				if (subcommand.equalsIgnoreCase("reload") && player.hasPermission("bigcore.reload")) {
					BIGcore.getInstance().doReload();
					Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("command.reload"), player);
				}
				if (subcommand.equalsIgnoreCase("save") && player.hasPermission("bigcore.save")) {
					// With a name, only online players whose name matches it case-insensitively
					// are saved; with no name, all player data is saved.
					if (args.length != 1) {
						boolean saved = false;
						for (Player p : BIGcore.getInstance().getServer().getOnlinePlayers()) {
							if (p.getName().equalsIgnoreCase(args[1])) {
								BIGcore.getInstance().getPlayerDataManager().savePlayerData(p);
								saved = true;
							}
						}
						if (!saved) {
							Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("invalid.player"), player);
							return true;
						}
						Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("command.save"), player);
						return true;
					}
					BIGcore.getInstance().getPlayerDataManager().savePlayerData();
					Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("command.save"), player);
				}
				if (subcommand.equalsIgnoreCase("display") && player.hasPermission("bigcore.display")) {
					// Display needs exactly one name; the player's data is saved before its
					// entries are listed, and the header's @player{name} resolves against the
					// viewed player, not the sender.
					if (args.length == 2) {
						boolean saved = false;
						for (Player p : BIGcore.getInstance().getServer().getOnlinePlayers()) {
							if (p.getName().equalsIgnoreCase(args[1])) {
								BIGcore.getInstance().getPlayerDataManager().savePlayerData(p);
								saved = true;
								Gartavia.getMessenger().sendRawPlayer("Viewing @player{name}'s PlayerData", player, p);
								// Each registered entry prints as its identifier in gray and its
								// string value in green.
								for (PlayerData<?> pd : Gartavia.getPlayerDataManager().getPlayerData(p).getData()) {
									Gartavia.getMessenger().sendRawPlayer(" &7" + pd.getIdentifier() + ": &a" + pd.getStringValue(), player);
								}
							}
						}
						if (!saved) {
							Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("invalid.player"), player);
							return true;
						}
						return true;
					}
					// Any other argument count for display gets invalid.player.
					Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("invalid.player"), player);
				}
			} else {
				Gartavia.getMessenger().sendRawPlayer(BIGcore.getInstance().getLang().getString("help.bigcore"), player);
			}
		} else {
			Gartavia.getMessenger().sendConsole(BIGcore.getInstance().getLang().getString("invalid.sender"));
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
}
