package me.gartavia.bigcore.api.playerdata;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.util.registry.Registerable;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Represents an entry of data that is stored for each Player on the Server.    
 * 
 * @param <T> value's datatype
 * @see PlayerDataHandler
 */
public abstract class PlayerData<T> implements Registerable {

	protected T value;
	
	private final T defValue;
	private final String identifier;
	private JavaPlugin plugin;
	
	/**
	 * Represents an entry of data that is stored for each Player on the Server.
	 * 
	 * @param identifier Unique Key for storage
	 * @param defValue Default value when player joins for the first time
	 * @param plugin Instance of Source Plugin (REQUIRED)
	 */
	public PlayerData(String identifier, T defValue, JavaPlugin plugin) {
		// Identifiers are stored lower-cased, so equality and registry names are effectively
		// case-insensitive; a null identifier throws here.
		this.identifier = identifier.toLowerCase();
		this.plugin = plugin;
		value = defValue;
		this.defValue = defValue;
	}
	
	/**
	 * @param player whose value will be set
	 */
	public abstract void setValue(Player player);
	/**
	 * @param value generic String value
	 */
	public abstract void setValue(String value);
	/**
	 * @return String PlayerData value
	 */
	public abstract String getStringValue();
	/**
	 * @return Deep Clone of PlayerData without Reference 
	 */
	public abstract PlayerData<?> copy();
	
	/**
	 * @see me.gartavia.bigcore.util.registry.Registerable
	 */
	@Override
	public String getName() {
		return identifier;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public JavaPlugin getPlugin() {
		return plugin;
	}
	
	public T getDefValue() {
		return defValue;
	}
	
	public T getValue() {
		return value;
	}
	
	/**
	 * Because of erasure the cast is unchecked, so a value of the wrong type is stored without
	 * error and only fails later where T is used.
	 */
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		try {
			this.value = ((T)value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Declared final so every PlayerData goes through the shared PlayerDataHandler registry.
	 */
	public final void register() {
		BIGcore.getInstance().getPlayerDataHandler().register(this);
	}
	
	/**
	 * Equality uses only the identifier, ignoring plugin and value; hashCode is not overridden to
	 * match.
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof PlayerData) {
			if (((PlayerData<?>) other).getIdentifier().equals(getIdentifier())) return true;
		}
		return false;
	}
}
