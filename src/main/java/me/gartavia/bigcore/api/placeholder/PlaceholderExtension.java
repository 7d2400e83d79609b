/*
 * Base for a named placeholder source tied to a plugin. Each instance adds itself to BIGcore's
 * placeholder registry as soon as it is built, and the handler later matches its identifier to
 * resolve @identifier{key} text.
 */
package me.gartavia.bigcore.api.placeholder;

import java.util.ArrayList;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.util.registry.Registerable;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class PlaceholderExtension implements Registerable {

	/**
	 * This runs inside the superclass constructor, before subclass fields are set, so getName
	 * (which calls getIdentifier) and getKeyset must not depend on those fields.
	 */
	public PlaceholderExtension() {
		register();
	}
	
	@Override
	public String getName() {
		return getIdentifier();
	}
	
	public abstract ArrayList<String> getKeyset();
	
	public abstract JavaPlugin getPlugin();
	
	public abstract String getIdentifier();
	
	public abstract String requestPlaceholder(String key);
	
	public boolean isSource(JavaPlugin test) {
		return getPlugin().equals(test);
	}
	
	public boolean register() {
		return BIGcore.getInstance().getPlaceholderHandler().register(this);
	}
	
	@Override
	public String toString() {
		return "PlaceholderExtension(" + getIdentifier() + ")";
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof PlaceholderExtension) {
			PlaceholderExtension o = (PlaceholderExtension) other;
			if (o.getPlugin().equals(getPlugin()) && o.getIdentifier().equalsIgnoreCase(getIdentifier())) {
				return true;
			}
		}
		return false;
	}
}
