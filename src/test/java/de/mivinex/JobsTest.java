package de.mivinex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** One test a job of the plug-in, numbered as in jobs.md, each through the server as a player drives it. */
class JobsTest extends PluginServer {

	@Test
	void job02_timerCountsOnTheActionBar() {
		Player alex = join("Alex");
		server.command(alex, "timer resume");
		server.tick(40);
		assertEquals(Arrays.asList("§9§l1§7s", "§9§l2§7s"), shown(alex, "actionbar"));
	}
}
