/*
 * Runs BIGcore with MySQL storage turned on in config.yml against a table emptied for the test. It
 * checks that a player gets one row, that the counters carry across a rejoin, and that the
 * plug-in's connections are released.
 */
package me.gartavia.bigcore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * Needs MariaDB on localhost with the schema bigcore and the user bigcore (password bigcore), as .ci/run makes them.
 */
public class PlayerDataMySQLTest extends ServerTest {
	@Test
	public void joinChatQuitAndRejoinInMySQLMode() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/bigcore?useSSL=false", "bigcore", "bigcore")) {
			// Dropping the table first makes each run start with no rows.
			con.createStatement().execute("DROP TABLE IF EXISTS bigcore_test");
			File config = new File(dir, "plugins/BIGcore/config.yml");
			// config.yml is written before start, so BIGcore finds MySQL enabled rather than
			// creating its own file.
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), "mysql:\n  enabled: true\n  host: localhost\n  port: 3306\n  schema: bigcore\n"
					+ "  username: bigcore\n  password: bigcore\n  table-name: bigcore_test\n");
			start();
			run("join Bob", "tp Bob -150 70 42", "chat Bob hi", "quit Bob");
			ResultSet row = con.createStatement().executeQuery("SELECT loggedin, chatsent, lastlocation_x FROM bigcore_test");
			row.next();
			assertEquals("1", row.getString(1));
			assertEquals("1", row.getString(2));
			// The dotted path lastlocation.x is stored in the column lastlocation_x.
			assertEquals("-150", row.getString(3));

			run("join Bob", "quit Bob");
			row = con.createStatement().executeQuery("SELECT COUNT(*), MAX(loggedin), MAX(chatsent) FROM bigcore_test");
			row.next();
			// The rejoin updates the same row: one row, two logins, and chat still at 1.
			assertEquals("1 2 1", row.getString(1) + " " + row.getString(2) + " " + row.getString(3));

			int open = 0;
			// Polls up to 40 times, 100 ms apart (about four seconds), until only this test's own
			// connection remains for the user.
			for (int i = 0; i < 40; i++, Thread.sleep(100)) {
				row = con.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'bigcore'");
				row.next();
				if ((open = row.getInt(1)) == 1) break;
			}
			assertEquals(1, open);
		}
	}
}
