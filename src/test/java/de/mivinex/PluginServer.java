package de.mivinex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Searcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Server;

/**
 * The stand-in server with the plug-in, loaded once for the test JVM as a server loads it (and again after a
 * restart); each test starts with nobody online, the timer paused at 0 and the flags as on a first start.
 */
abstract class PluginServer {

	static final Server server = Server.get();

	@BeforeEach
	void startServer() throws Exception {
		server.out = null;
		if (!server.isRunning()) {
			server.start();
		}
		for (Player player : Bukkit.getOnlinePlayers()) {
			server.quit(player);
		}
		Config.resetBooleans();
		Config.collectBlock = false;
		Searcher.challengeNumber = Searcher.settingNumber = Searcher.goalNumber = 0;
	}

	@AfterEach
	void nothingThrew() {
		List<Throwable> errors = new ArrayList<>(server.errors);
		server.errors.clear();
		assertEquals(Collections.emptyList(), errors);
	}

	static Player join(String name) {
		Player player = server.join(name);
		player.setOp(true);
		return player;
	}

	/** What the player was shown of one kind ("chat", "title", "actionbar", "bossbar", "sound", "kick"), without the kind. */
	static List<String> shown(Player player, String kind) {
		List<String> texts = new ArrayList<>();
		for (String line : player.shown) {
			if (line.startsWith(kind + ": ")) {
				texts.add(line.substring(kind.length() + 2));
			}
		}
		return texts;
	}

	static void runTimer() {
		Timer.running = true;
	}
}
