/*
 * A second plug-in, loaded beside BIGcore by PlaceholderTest, that registers a player-data entry
 * and two placeholder extensions through BIGcore's API when it is enabled. The plain extension
 * answers @outside{key} with out- and the key. The player extension answers @outsider{key} with
 * the player's name, a dash and the key. The plain extension is kept in a static field so the test
 * can unregister it later.
 */
package me.gartavia.bigcore;

import java.util.ArrayList;
import java.util.List;

import me.gartavia.bigcore.api.placeholder.PlaceholderExtension;
import me.gartavia.bigcore.api.placeholder.PlayerPlaceholderExtension;
import me.gartavia.bigcore.api.playerdata.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Another plug-in, loaded from src/test/resources/outside/plugin.yml, that uses BIGcore's API.
 */
public class OutsidePlugin extends JavaPlugin {
	static PlaceholderExtension extension;

	@Override
	public void onEnable() {
		new NoteData(this).register();
		extension = new PlaceholderExtension() {
			public ArrayList<String> getKeyset() {
				return new ArrayList<String>(List.of("any"));
			}

			public JavaPlugin getPlugin() {
				return OutsidePlugin.this;
			}

			public String getIdentifier() {
				return "outside";
			}

			public String requestPlaceholder(String key) {
				return "out-" + key;
			}
		};
		new PlayerPlaceholderExtension() {
			public ArrayList<String> getKeyset() {
				return new ArrayList<String>(List.of("any"));
			}

			public JavaPlugin getPlugin() {
				return OutsidePlugin.this;
			}

			public String getIdentifier() {
				return "outsider";
			}

			public String requestPlaceholder(String key) {
				// Without a player, this extension answers with an empty string.
				return "";
			}

			public String requestPlaceholder(Player player, String key) {
				return player.getName() + "-" + key;
			}
		};
	}

	public static class NoteData extends PlayerData<String> {
		public NoteData(JavaPlugin plugin) {
			// Stored under the key outside.note, with none as the default value.
			super("outside.note", "none", plugin);
		}

		/**
		 * Setting the value from a player does nothing, so it changes only through
		 * setValue(String).
		 */
		public void setValue(Player player) {
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getStringValue() {
			return value;
		}

		public PlayerData<?> copy() {
			// The copy is a new NoteData for the same plug-in and does not take over this value.
			return new NoteData(getPlugin());
		}
	}
}
