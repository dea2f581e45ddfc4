/*
 * Checks the refusals, limits and error paths through the same server setup as JobsTest: wrong
 * timer commands, the reversed timer, the console and players without rights, menu clicks, failed
 * searches, events that must not count, the look and medusa challenges, and auto reset. Each test
 * sets only the flags it needs and reads back chat lines, titles, kicks, blocks, health and the
 * static state of Timer and Config. Twenty ticks are one timer second.
 */
package de.mivinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules, refusals and error paths that the plug-in rests on, grouped by what they serve. */
class RulesTest extends PluginServer {

	final World world = Bukkit.getWorld("world");

	// The timer

	@Test
	void timerCommandRefusesWhatCannotBeDone() {
		Player alex = server.join("Alex");
		String usage = Main.getPrefix("Timer", "§7Bitte benutze §9§l/timer <resume> <pause> <reset> <reverse>");
		// A missing argument and an unknown word both give the usage line.
		server.command(alex, "timer");
		assertEquals(usage, lastChat(alex));
		server.command(alex, "timer start");
		assertEquals(usage, lastChat(alex));
		// Pause is refused while the timer is already paused, and a second resume is refused while
		// it runs.
		server.command(alex, "timer pause");
		assertEquals(Main.getPrefix("Timer", "§7Der Timer ist bereits pausiert."), lastChat(alex));
		server.command(alex, "timer resume");
		server.command(alex, "timer resume");
		assertEquals(Main.getPrefix("Timer", "§7Der Timer läuft bereits."), lastChat(alex));
	}

	@Test
	void aReversedTimerAtZeroCannotResume() {
		Player alex = server.join("Alex");
		server.command(alex, "timer reverse");
		assertTrue(Config.reverseTimer);
		assertEquals(Main.getPrefix("Timer", "§7Der Timer läuft nun §9§lrückwärts"), lastChat(alex));
		// A reversed timer here is expected to refuse the resume and stay paused.
		server.command(alex, "timer resume");
		assertFalse(Timer.isRunning());
		assertTrue(lastChat(alex).contains("kann nicht fortgesetzt werden"));
	}

	@Test
	void aReversedTimerStopsAtZeroAndNamesTheWinners() {
		Player winnie = server.join("Winnie");
		Config.reverseTimer = true;
		Config.killMob = true;
		KillMob.addPoint(winnie.getUniqueId(), 5);
		Timer.currentTime = 2;
		server.command(winnie, "timer resume");
		// From 2, a reversed timer reaches 0 on its second run, at tick 40: it stops, stays at 0
		// and announces the end; the run at tick 60 changes nothing because the timer is paused.
		server.tick(60);
		assertFalse(Timer.isRunning());
		assertEquals(0, Timer.currentTime);
		assertTrue(shown(winnie, "chat").contains(Main.getPrefix("Timer", "§7Die Zeit ist abgelaufen!")));
		// The only Kill Mob scorer is named as the winner in the last line.
		assertEquals(Main.getPrefix("Timer", "§7Gewinner von §9§lTöte das vorgegebene Mob§7: §9§lWinnie"), lastChat(winnie));
	}

	@Test
	void timerResetZeroesAndPauses() {
		Player alex = server.join("Alex");
		Timer.currentTime = 50;
		runTimer();
		// Reset sets the time to 0 and pauses, and shows it as a title with an empty subtitle.
		server.command(alex, "timer reset");
		assertEquals(0, Timer.currentTime);
		assertFalse(Timer.isRunning());
		assertEquals(Arrays.asList("§7Timer §creset / "), shown(alex, "title"));
	}

	@Test
	void theActionBarShowsHoursAndMinutes() {
		Player alex = server.join("Alex");
		// One tick later the time is 3661: 3661 / 3600 = 1 hour, 3661 / 60 % 60 = 1 minute and
		// 3661 % 60 = 1 second.
		Timer.currentTime = 3660;
		runTimer();
		server.tick(20);
		assertEquals(Arrays.asList("§9§l1§7h §9§l1§7m §9§l1§7s"), shown(alex, "actionbar"));
	}

	// Commands that need a player or a permission

	@Test
	void theConsoleAndPlayersWithoutPermissionAreRefused() {
		Player bob = server.join("Bob");
		// A player without operator rights is refused the reset.
		server.command(bob, "reset");
		assertEquals(Main.getPrefix("Reset", "§7Dazu hast du keine Rechte!"), lastChat(bob));
		server.command(server.console, "timer resume");
		server.command(server.console, "settings");
		server.command(server.console, "reset");
		// The console's last three lines are the three refusals, in the order of the commands.
		int shown = server.console.shown.size();
		assertEquals(Arrays.asList("chat: " + Main.getPrefix("Timer", "§cDu musst dafür ein Spieler sein!"),
				"chat: " + Main.getPrefix("Settings", "§cDu musst dafür ein Spieler sein!"),
				"chat: " + Main.getPrefix("Reset", "§cDu kannst diesen Command nur als Spieler ausführen!")),
				server.console.shown.subList(shown - 3, shown));
		assertFalse(Timer.isRunning());
		// The console's reset sets nothing in motion: 200 ticks later the server still runs.
		server.tick(200);
		assertTrue(server.isRunning());
	}

	// The menus

	@Test
	void everyClickIsCancelledWhileAMenuIsOpen() {
		Player alex = server.join("Alex");
		alex.getInventory().setItem(0, new ItemStack(Material.DIRT));
		server.command(alex, "settings");
		// With the menu open, both clicks are cancelled.
		assertTrue(server.click(alex, 3).isCancelled());
		assertTrue(server.click(alex, 27).isCancelled());
		alex.closeInventory();
		// Once the menu is closed, a click on the player's own slot 0 goes through.
		assertFalse(server.click(alex, 0).isCancelled());
	}

	@Test
	void aSearchForAnUnknownNameChangesNothing() {
		Player alex = server.join("Alex");
		openMenu(alex, 12);
		// Slot 53 of the settings page arms the setting search.
		server.click(alex, 53);
		server.chat(alex, "fliegen");
		// The name is shown with a capital first letter, and no flag changes.
		assertEquals(Main.getPrefix("Utils", "§7Das Setting §9§lFliegen §7wurde nicht gefunden"), lastChat(alex));
		assertTrue(Config.showDamageInChat && Config.coordsOnDeath && Config.enderParticles);
		assertFalse(Config.syncedHealth || Config.autoReset);
		// The search took only one line, so this line is sent as chat and auto reset stays off.
		server.chat(alex, "autoreset");
		assertEquals("<Alex> autoreset", lastChat(alex));
		assertFalse(Config.autoReset);
	}

	// Events that count only while running and in survival

	@Test
	void eventsAreIgnoredWhilePausedOrOutsideSurvival() {
		Config.findTrident = true;
		Config.iceFloor = true;
		Player alex = server.join("Alex");
		// While the timer is paused, the trident pickup does not end the run.
		server.pickup(alex, Material.TRIDENT);
		assertEquals(GameMode.SURVIVAL, alex.getGameMode());
		runTimer();
		alex.setGameMode(GameMode.CREATIVE);
		// While the timer runs but the player is in creative, the pickup is ignored too, and a
		// sneaking move leaves the stone under the player.
		server.pickup(alex, Material.TRIDENT);
		assertTrue(Timer.isRunning());
		server.sneak(alex);
		server.move(alex, new Location(world, 60.5, 64, 60.5));
		assertEquals(Material.STONE, world.getBlockAt(60, 63, 60).getType());
	}

	@Test
	void killingAnotherMobGivesNoPoint() {
		Player alex = server.join("Alex");
		openMenu(alex, 10);
		server.click(alex, 14);
		runTimer();
		server.tick(20);
		EntityType named = KillMob.forcedMob;
		int before = KillMob.getPoints(alex.getUniqueId());
		// Kills whichever of cow and pig is not the named mob, so the kill can never match.
		server.kill(alex, named == EntityType.COW ? EntityType.PIG : EntityType.COW);
		// No point is given, and the named mob stays the same.
		assertEquals(before, (int) KillMob.getPoints(alex.getUniqueId()));
		assertEquals(named, KillMob.forcedMob);
	}

	@Test
	void medusaTurnsTheMobIntoStone() {
		Config.medusa = true;
		Player alex = server.join("Alex");
		alex.teleport(new Location(world, 200.5, 64, 200.5));
		runTimer();
		Entity zombie = server.spawn(EntityType.ZOMBIE, new Location(world, 200.5, 64, 210.5));
		server.move(alex, new Location(world, 200.5, 64, 201.5));
		// The zombie's block turns to stone and the zombie is removed from the world.
		assertEquals(Material.STONE, world.getBlockAt(200, 64, 210).getType());
		assertFalse(world.entities.contains(zombie));
	}

	@Test
	void lookingAMobInTheEyesLaunchesThePlayer() {
		Config.lookToEntityFly = true;
		Player alex = server.join("Alex");
		// Yaw 90 faces negative x, toward the cow ten blocks away.
		alex.teleport(new Location(world, 300.5, 64, 300.5, 90, 0));
		runTimer();
		server.spawn(EntityType.COW, new Location(world, 290.5, 64, 300.5));
		server.move(alex, new Location(world, 300.5, 64, 300.5));
		// Looking at the cow sets the velocity straight up at 3.
		assertEquals("0.0,3.0,0.0", alex.getVelocity().toString());
	}

	@Test
	void aMobBesideOrBehindAWallIsNotLookedAt() {
		Config.lookToEntityDeath = true;
		Player alex = server.join("Alex");
		alex.teleport(new Location(world, 400.5, 64, 400.5));
		runTimer();
		// One zombie stands to the side at positive x while the player faces positive z; the other
		// is straight ahead but behind a stone at y 65, the eye height of a player standing at y
		// 64.
		server.spawn(EntityType.ZOMBIE, new Location(world, 410.5, 64, 400.5));
		server.spawn(EntityType.ZOMBIE, new Location(world, 400.5, 64, 410.5));
		world.getBlockAt(400, 65, 405).setType(Material.STONE);
		server.move(alex, new Location(world, 400.5, 64, 400.5));
		// Neither zombie counts as looked at: the timer runs on and health stays full.
		assertTrue(Timer.isRunning());
		assertEquals(20, alex.getHealth());
	}

	// Death and auto reset

	@Test
	void autoResetKicksEveryoneAfter200TicksAndResetsLikeReset() throws Exception {
		Config.autoReset = true;
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		runTimer();
		// A death while running with auto reset on shows the kick title at once.
		alex.setHealth(0);
		assertEquals(Arrays.asList("§9Map Reset / §7Du wirst nun gekickt"), shown(bob, "title"));
		// The kick comes after 200 ticks: at 199 the server still runs, and one tick later it has
		// stopped.
		server.tick(199);
		assertTrue(server.isRunning());
		server.tick(1);
		assertFalse(server.isRunning());
		assertEquals(Arrays.asList("§9Reset / §7Welt wird nun zurückgesetzt. / §7Beantragt von: §9Auto Resset"), shown(bob, "kick"));
		// The reset flag is saved in config.yml before the stop, and the next start turns it off.
		assertTrue(read("plugins/QUtils/config.yml").contains("reset:\n  reset: true"));
		server.start();
		assertFalse(Config.reset);
	}

	@Test
	void aDeathWhilePausedKeepsItsMessageAndResetsNothing() {
		Config.autoReset = true;
		Player alex = server.join("Alex");
		alex.setHealth(0);
		// While paused, the death message has no prefix and no place, and auto reset does nothing
		// within 200 ticks.
		assertEquals("Alex died", lastChat(alex));
		server.tick(200);
		assertTrue(server.isRunning());
	}
}
