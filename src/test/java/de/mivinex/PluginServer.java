package de.mivinex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Searcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Server;

/**
 * The stand-in server with the plug-in, loaded once for the test JVM as a server loads it (again after a
 * restart), in a server folder of its own; each test starts with nobody online, no mobs, the timer paused
 * at 0 and the flags as on a first start.
 */
abstract class PluginServer {

	static final Server server = Server.get();

	@BeforeEach
	void startServer() throws Exception {
		server.out = null;
		// The server folders are wiped only before the first start in this JVM, and only when the
		// tests run in a folder named test-server.
		if (server.worlds.isEmpty() && new File(".").getCanonicalFile().getName().equals("test-server")) {
			for (String folder : new String[] {"plugins", "world", "world_nether", "world_the_end"}) {
				FileUtils.deleteDirectory(new File(folder));
			}
		}
		if (!server.isRunning()) {
			server.start();
		}
		for (Player player : Bukkit.getOnlinePlayers()) {
			server.quit(player);
		}
		// Points live in static lists that outlast a test, so they are emptied by hand.
		KillMob.pointsList.clear();
		CollectBlock.pointsList.clear();
		for (World world : server.worlds) {
			world.entities.clear();
		}
		// Flags and search numbers are static too, and without this a test would inherit the last
		// test's toggles.
		Config.resetBooleans();
		Timer.running = false;
		Searcher.challengeNumber = Searcher.settingNumber = Searcher.goalNumber = 0;
		// the tasks of challenges that are off now end themselves
		server.tick(20);
	}

	@AfterEach
	void nothingThrew() {
		// Errors are copied and cleared before the check, so one failing test does not fail every
		// test after it.
		List<Throwable> errors = new ArrayList<>(server.errors);
		server.errors.clear();
		assertEquals(Collections.emptyList(), errors);
	}

	static String read(String file) throws IOException {
		return FileUtils.readFileToString(new File(file), "UTF-8");
	}

	/** What the player was shown of one kind ("chat", "title", "actionbar", "bossbar", "sound", "kick", "particle"). */
	static List<String> shown(Player player, String kind) {
		List<String> texts = new ArrayList<>();
		for (String line : player.shown) {
			if (line.startsWith(kind + ": ")) {
				texts.add(line.substring(kind.length() + 2));
			}
		}
		return texts;
	}

	static String lastChat(Player player) {
		List<String> chat = shown(player, "chat");
		// An empty string when nothing was said, so startsWith and contains checks fail instead of
		// throwing.
		return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
	}

	/** /settings, then a click on the main menu's slot 10 (challenges), 12 (settings) or 14 (goals). */
	static void openMenu(Player player, int slot) {
		server.command(player, "settings");
		server.click(player, slot);
	}

	/** The status line (the last lore line) of a slot of the menu on screen. */
	static String status(Player player, int slot) {
		ItemStack item = player.getOpenInventory().getTopInventory().getItem(slot);
		List<String> lore = item.getItemMeta().getLore();
		return lore.get(lore.size() - 1);
	}

	static void runTimer() {
		// Only sets the flag: there is no command and no message, and the time stays as it is.
		Timer.running = true;
	}
}
