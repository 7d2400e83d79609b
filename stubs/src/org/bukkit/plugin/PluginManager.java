// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: the loaded plug-ins and their events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Set<JavaPlugin> enabled = new HashSet<JavaPlugin>();

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	/** Calls onEnable once; an enabled plug-in is left as it is. */
	public void enablePlugin(JavaPlugin plugin) {
		if (enabled.add(plugin)) plugin.onEnable();
	}

	/**
	 * Keeps the plug-in's handlers, unlike Bukkit, which unregisters them on disable.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin)) plugin.onDisable();
	}

	/** Registers each @EventHandler method of the listener that takes one event. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
			plugin.handlers.add(event -> {
				if (!method.getParameterTypes()[0].isInstance(event)) return;
				try {
					method.invoke(listener, event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			});
		}
	}

	/** Hands the event to every handler that takes its type; one that throws has its trace printed. */
	public void callEvent(Object event) {
		for (JavaPlugin plugin : plugins) {
			for (Consumer<Object> handler : new ArrayList<Consumer<Object>>(plugin.handlers)) handler.accept(event);
		}
	}
}
