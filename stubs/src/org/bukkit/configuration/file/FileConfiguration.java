// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration() {
		super(new LinkedHashMap<Object, Object>());
	}

	public abstract void load(File file) throws IOException;

	public abstract void save(File file) throws IOException;
}
