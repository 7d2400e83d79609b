// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a configuration read from and written to
// YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** Replaces what this holds with the file's content; an empty file holds nothing. */
	@Override
	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			// Malformed YAML throws SnakeYAML's unchecked exception here; Bukkit's load throws
			// InvalidConfigurationException.
			Object content = new Yaml().load(reader);
			if (content != null && !(content instanceof Map)) throw new IOException(file + " holds no YAML mapping");
			map.clear();
			if (content != null) map.putAll((Map<?, ?>) content);
		}
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}
}
