/*
 * Closes the given JDBC connection when the Bukkit scheduler runs this task, then cancels the task
 * so that a repeating schedule stops.
 */
package me.gartavia.bigcore.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.bukkit.scheduler.BukkitRunnable;

public class ConnectionCloseRunnable extends BukkitRunnable {
	/**
	 * Counts the instances created minus the successful closes, so a close that throws leaves the
	 * count raised.
	 */
	public static int COUNT = 0;
	
	private Connection con;
	
	public ConnectionCloseRunnable(Connection connection) {
		this.con=connection;
		COUNT++;
	}
	
	@Override
	public void run() {
		try {
			this.con.close();
			this.cancel();
			
			COUNT--;
		} catch (SQLException e) {
			// DO SOMETHING, dont just print
			e.printStackTrace();
		}
	}
}
