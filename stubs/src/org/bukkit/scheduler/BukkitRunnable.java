// Stand-in for the Bukkit/Spigot server, written from BIGcore's calls: a task on the scheduler thread, where a
// tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private ScheduledFuture<?> task;

	/** Runs this after delay ticks, then every period ticks until cancel. */
	public synchronized void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		task = SCHEDULER.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	/**
	 * Before scheduling this throws NullPointerException; Bukkit throws IllegalStateException.
	 */
	public synchronized void cancel() {
		task.cancel(false);
	}
}
