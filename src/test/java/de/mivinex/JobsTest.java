/*
 * Tests each feature end to end by driving the server as players would: joining, commands, menu
 * clicks, chat, ticks, damage, pickups and kills. Each test inherits the PluginServer setup, which
 * leaves no one online, no points, the flags reset and the timer paused, and then sets only the
 * flags it needs. Results are read back from what players were shown, the static state of Config,
 * Timer, KillMob and CollectBlock, world blocks and the written files. Time moves only through
 * server.tick, twenty ticks to one timer second.
 */
package de.mivinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

/** One test for each thing the plug-in does, each through the server as players drive it. */
class JobsTest extends PluginServer {

	final World world = Bukkit.getWorld("world");

	@Test
	void flagsAndTimeSurviveARestart() throws Exception {
		Player alex = server.join("Alex");
		// Slot 10 of the main menu opens the challenges page, and slot 10 there is expected to
		// turn on the trident challenge.
		openMenu(alex, 10);
		server.click(alex, 10);
		server.command(alex, "timer resume");
		// Sixty ticks are three timer seconds, which is why 3 is the time expected after the
		// restart.
		server.tick(60);
		Bukkit.spigot().restart();
		// The flag and the time are cleared before the start, so the asserted values can only come
		// from what was saved; the Timer constructor takes a time only while currentTime is 0.
		Config.findTrident = false;
		Timer.currentTime = 0;
		server.start();
		assertTrue(Config.findTrident);
		assertEquals(3, Timer.currentTime);
		// Besides the flags, a start is expected to leave the mob and block point files and a
		// bukkit.yml that names the plug-in as world generator.
		assertTrue(new File("plugins/QUtils/mobs.yml").isFile() && new File("plugins/QUtils/blocks.yml").isFile());
		assertTrue(read("bukkit.yml").contains("generator: QUtils"));
	}

	@Test
	void aFirstStartWritesTheDefaultFlags() throws Exception {
		Bukkit.spigot().restart();
		// The config file is deleted between the restart and the start, so the start finds none;
		// if the delete fails, the test stops here.
		assertTrue(new File("plugins/QUtils/config.yml").delete());
		server.start();
		assertTrue(Config.showDamageInChat && Config.coordsOnDeath && Config.enderParticles && Config.enderDragon);
		assertFalse(Config.syncedHealth || Config.wither);
	}

	@Test
	void timerCountsOnTheActionBar() {
		Player alex = server.join("Alex");
		server.command(alex, "timer resume");
		// Forty ticks are two runs of the timer task, which first runs 20 ticks after it is
		// scheduled and then every 20. The time goes 1 then 2, and ConvertTimerTime gives only the
		// seconds part because hours and minutes are 0.
		server.tick(40);
		assertEquals(Arrays.asList("§9§l1§7s", "§9§l2§7s"), shown(alex, "actionbar"));
	}

	@Test
	void tabCompletesTheTimerWords() {
		Player alex = server.join("Alex");
		// Only the first argument is completed; re matches three of the four words, in the order
		// of the word array, and pause is left out.
		assertEquals(Arrays.asList("resume", "reset", "reverse"), server.tab(alex, "timer re"));
	}

	@Test
	void settingsOpensTheMenusAndBack() {
		Player alex = server.join("Alex");
		server.command(alex, "settings");
		// The main menu's title, which each sub-menu's back head must lead back to.
		String main = Main.getPrefix("Settings", "§9§lMenü");
		assertEquals(main, alex.getOpenInventory().getTitle());
		int[] slots = {10, 12, 14};
		// Slots 10, 12 and 14 open page 1 of the challenges, settings and goals menus, in the same
		// order as these titles.
		String[] titles = {Main.getPrefix("Challenges", "§9§lSeite 1"), Main.getPrefix("Settings", "§9§lSeite 1"), Main.getPrefix("Ziele", "§9§lSeite 1")};
		for (int i = 0; i < slots.length; i++) {
			server.click(alex, slots[i]);
			assertEquals(titles[i], alex.getOpenInventory().getTitle());
			// Slot 45 must hold the head built by Heads.Back, checked by its type and its red
			// name.
			assertEquals(Material.PLAYER_HEAD, alex.getOpenInventory().getTopInventory().getItem(45).getType());
			assertEquals("§cZurück", alex.getOpenInventory().getTopInventory().getItem(45).getItemMeta().getDisplayName());
			server.click(alex, 45);
			assertEquals(main, alex.getOpenInventory().getTitle());
		}
		// Slot 16 only sends a notice and closes the menu; Crafting is the title of the player's
		// own inventory view, shown once no menu is open.
		server.click(alex, 16);
		assertEquals(Main.getPrefix("Utils", "§7Dieses Feature kommt in der Version 1.1"), lastChat(alex));
		assertEquals("Crafting", alex.getOpenInventory().getTitle());
	}

	@Test
	void aChallengeToggleStartsAndStopsIt() {
		Player alex = server.join("Alex");
		openMenu(alex, 10);
		// Slot 14 of the challenges page toggles Kill Mob, and the last lore line of its item
		// reports the state.
		server.click(alex, 14);
		assertTrue(Config.killMob);
		assertEquals("§9Status: §2Aktiv", status(alex, 14));
		// The boss bar shows the current mob only once the timer runs and a timer second has
		// passed.
		runTimer();
		server.tick(20);
		List<String> bossbar = shown(alex, "bossbar");
		assertTrue(bossbar.get(bossbar.size() - 1).startsWith("§7Aktuelles Mob: §9§l"));
		// Turning Kill Mob off hides the boss bar within a second.
		server.click(alex, 14);
		server.tick(20);
		assertFalse(Config.killMob);
		assertEquals("§9Status: §4Inaktiv", status(alex, 14));
		bossbar = shown(alex, "bossbar");
		assertEquals("(hidden)", bossbar.get(bossbar.size() - 1));
		// Slot 22 does not toggle anything that works; its status only reads coming soon.
		server.click(alex, 22);
		assertEquals("§9Status: §4Coming soon:)", status(alex, 22));
	}

	@Test
	void aSettingToggleFlipsItsFlag() {
		Player alex = server.join("Alex");
		openMenu(alex, 12);
		// Slot 11 of the settings page flips synced health, which a first start leaves off.
		server.click(alex, 11);
		assertTrue(Config.syncedHealth);
		assertEquals("§9Status: §2Aktiv", status(alex, 11));
	}

	@Test
	void aGoalToggleFlipsItsFlag() {
		Player alex = server.join("Alex");
		openMenu(alex, 14);
		// Slot 11 of the goals page flips the wither goal, which a first start leaves off.
		server.click(alex, 11);
		assertTrue(Config.wither);
		assertEquals("§9Status: §2Aktiv", status(alex, 11));
	}

	@Test
	void searchTakesTheNextChatLine() {
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		openMenu(alex, 10);
		// Slot 53 arms the challenge search in Searcher and closes the menu, so the next chat line
		// is read as a challenge name.
		server.click(alex, 53);
		assertEquals("Crafting", alex.getOpenInventory().getTitle());
		// The chat event is cancelled, so the other player never sees the line, and the matching
		// challenge is switched on.
		server.chat(alex, "Eisboden");
		assertTrue(Config.iceFloor);
		assertEquals(Main.getPrefix("Utils", "§7Die Challenge §9§lEisboden §7wurde gefunden und ist nun §2Aktiv"), lastChat(alex));
		assertFalse(bob.shown.contains("chat: <Alex> Eisboden"));
		// The search takes only one line: its number is back at 0, so this line is sent as usual.
		server.chat(alex, "hallo");
		assertEquals("<Alex> hallo", lastChat(bob));
	}

	@Test
	void resetKicksEveryoneAndTheNextStartEmptiesTheWorlds() throws Exception {
		Player alex = server.join("Alex");
		// The reset command is run by an operator.
		alex.setOp(true);
		Player bob = server.join("Bob");
		KillMob.addPoint(bob.getUniqueId(), 2);
		Config.showDamageInChat = false;
		Timer.currentTime = 50;
		// A level.dat in the world folder gives the next start a world file that it is expected to
		// remove.
		assertTrue(new File("world/level.dat").createNewFile());
		server.command(alex, "reset");
		assertEquals(Arrays.asList("§9Map Reset / §7Du wirst nun gekickt"), shown(bob, "title"));
		// The kick comes after exactly 180 ticks: at 179 the server still runs, and one tick later
		// it has stopped.
		server.tick(179);
		assertTrue(server.isRunning());
		server.tick(1);
		assertFalse(server.isRunning());
		assertEquals(Arrays.asList("§9Reset / §7Welt wird nun zurückgesetzt. / §7Beantragt von: §9Alex"), shown(bob, "kick"));
		// The reset clears the other player's Kill Mob points.
		assertEquals(0, (int) KillMob.getPoints(bob.getUniqueId()));
		server.start();
		assertFalse(new File("world/level.dat").exists());
		assertTrue(new File("world/playerdata").isDirectory());
		// After the start the reset flag is off and the time is 0 again.
		assertFalse(Config.reset);
		assertEquals(0, Timer.currentTime);
		// the saved flags are loaded, not the first start's defaults
		assertFalse(Config.showDamageInChat);
	}

	@Test
	void findingATridentEndsTheRun() {
		// The flag is set before the players join; the pickup counts only because the timer runs,
		// as RulesTest shows for a paused timer.
		Config.findTrident = true;
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		runTimer();
		// One player's trident pickup ends the run for everyone: the timer stops, the other player
		// hears the completion sound and both are put in spectator mode.
		server.pickup(alex, Material.TRIDENT);
		assertFalse(Timer.isRunning());
		assertEquals(Main.getPrefix("Utils", "§7Der Spieler §9§lAlex §7hat einen Trident gefunden"), lastChat(bob));
		assertTrue(shown(bob, "sound").contains("UI_TOAST_CHALLENGE_COMPLETE"));
		assertEquals(GameMode.SPECTATOR, alex.getGameMode());
		assertEquals(GameMode.SPECTATOR, bob.getGameMode());
	}

	@Test
	void killingTheNamedMobGivesAPoint() {
		Player alex = server.join("Alex");
		openMenu(alex, 10);
		// Turns on Kill Mob; the tick after the timer starts is what lets a mob be named before
		// the kill.
		server.click(alex, 14);
		runTimer();
		server.tick(20);
		int before = KillMob.getPoints(alex.getUniqueId());
		// Killing exactly the named mob adds one point, read back from the mobs file to show that
		// the point is written at once.
		server.kill(alex, KillMob.forcedMob);
		assertEquals(before + 1, YamlConfiguration.loadConfiguration(new File("plugins/QUtils/mobs.yml")).getInt("Points." + alex.getUniqueId()));
		assertTrue(lastChat(alex).contains("§7Du hast das aktuelle Mob getötet und hast nun"));
		// A second later the next mob is announced.
		server.tick(20);
		assertTrue(lastChat(alex).startsWith(Main.getPrefix("Utils", "§7Ein neues Mob wurde geladen: §9§l")));
	}

	@Test
	void theWinnerLookupsNameTheTopScorerOrADraw() {
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		// Points are set directly, so the winner lookups are checked without any kills or pickups.
		KillMob.setPoints(alex.getUniqueId(), 3);
		KillMob.setPoints(bob.getUniqueId(), 1);
		assertEquals("Alex", KillMob.getWinnerNames(alex));
		KillMob.setPoints(bob.getUniqueId(), 4);
		assertEquals("Bob", KillMob.getWinnerNames(alex));
		KillMob.setPoints(alex.getUniqueId(), 4);
		// Equal top scores give the draw text instead of a name.
		assertEquals("UnentschiedenLOL", KillMob.getWinnerNames(alex));
		CollectBlock.setPoints(alex.getUniqueId(), 3);
		CollectBlock.setPoints(bob.getUniqueId(), 1);
		// Both CollectBlock lookups must give the same winner for the same scores.
		assertEquals("Alex", CollectBlock.getWinnerNames(bob));
		assertEquals("Alex", CollectBlock.getWinnerNames2(bob));
		CollectBlock.setPoints(bob.getUniqueId(), 4);
		assertEquals("Bob", CollectBlock.getWinnerNames(alex));
		CollectBlock.setPoints(alex.getUniqueId(), 4);
		assertEquals("UnentschiedenLOL", CollectBlock.getWinnerNames2(alex));
		// a player with no stored points is told apart and counted once he has some
		UUID newcomer = UUID.randomUUID();
		// getPlayers counts the players with stored points, so storing a newcomer, even with 0
		// points, raises it by one.
		int players = KillMob.getPlayers();
		assertFalse(KillMob.existsInConfig(newcomer));
		KillMob.setPoints(newcomer, 0);
		assertTrue(KillMob.existsInConfig(newcomer));
		assertEquals(players + 1, (int) KillMob.getPlayers());
		players = CollectBlock.getPlayers();
		CollectBlock.setPoints(newcomer, 0);
		assertEquals(players + 1, (int) CollectBlock.getPlayers());
	}

	@Test
	void collectingTheNamedBlockGivesAPoint() {
		Player alex = server.join("Alex");
		openMenu(alex, 10);
		// Slot 16 of the challenges page turns on Collect Block.
		server.click(alex, 16);
		runTimer();
		server.tick(20);
		int before = CollectBlock.getPoints(alex.getUniqueId());
		// Picking up the named block adds a point in the blocks file and leaves no named block.
		server.pickup(alex, CollectBlock.block);
		assertEquals(before + 1, YamlConfiguration.loadConfiguration(new File("plugins/QUtils/blocks.yml")).getInt("Points." + alex.getUniqueId()));
		assertTrue(lastChat(alex).contains("§7Du hast den aktuellen Block gefunden und hast nun"));
		assertEquals(null, CollectBlock.block);
	}

	@Test
	void sneakingSwitchesOnTheIceFloor() {
		Config.iceFloor = true;
		Player alex = server.join("Alex");
		runTimer();
		// While the player sneaks with the ice floor on, a move to 40.5, 64, 40.5 lays blue ice on
		// the 3 by 3 square below, x and z from 39 to 41 at y 63.
		server.sneak(alex);
		server.move(alex, new Location(world, 40.5, 64, 40.5));
		for (int x = 39; x <= 41; x++) {
			for (int z = 39; z <= 41; z++) {
				assertEquals(Material.BLUE_ICE, world.getBlockAt(x, 63, z).getType());
			}
		}
	}

	@Test
	void lookingAMobInTheEyesKills() {
		Config.lookToEntityDeath = true;
		Player alex = server.join("Alex");
		runTimer();
		server.spawn(EntityType.ZOMBIE, new Location(world, 0.5, 64, 10.5));
		// At the default yaw the player faces positive z, so the zombie nine blocks ahead at the
		// same height is looked at; the death also stops the timer.
		server.move(alex, new Location(world, 0.5, 64, 1.5));
		assertTrue(lastChat(alex).startsWith(Main.getPrefix("Utils", "Alex died")));
		assertFalse(Timer.isRunning());
	}

	@Test
	void medusaOverTheVoidTurnsTheMobToStone() {
		Config.medusa = true;
		World end = Bukkit.getWorld("world_the_end");
		// Clears the end around the spawn from y 20 to 69, so the zombie stands over empty space.
		for (int x = -20; x < 21; x++) {
			for (int y = 20; y < 70; y++) {
				for (int z = -20; z < 21; z++) {
					end.setType(x, y, z, Material.AIR);
				}
			}
		}
		Player alex = server.join("Alex");
		alex.teleport(new Location(end, 0.5, 64, 0.5));
		runTimer();
		server.spawn(EntityType.ZOMBIE, new Location(end, 0.5, 64, 10.5));
		// The move must finish within five seconds even with nothing under the mob, and the stone
		// must take the zombie's block.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> server.move(alex, new Location(end, 0.5, 64, 1.5)));
		assertEquals(Material.STONE, end.getBlockAt(0, 64, 10).getType());
	}

	@Test
	void theWorldborderShrinksWhileRunning() {
		Player alex = server.join("Alex");
		openMenu(alex, 10);
		// Slot 23 of the challenges page turns on the shrinking border: 10000 in the overworld and
		// the nether, 500 in the end.
		server.click(alex, 23);
		assertEquals(10000, world.getWorldBorder().getSize());
		assertEquals(10000, Bukkit.getWorld("world_nether").getWorldBorder().getSize());
		assertEquals(500, Bukkit.getWorld("world_the_end").getWorldBorder().getSize());
		runTimer();
		server.tick(20);
		// After one second the overworld border is one smaller, and the boss bar has shown the
		// size 10000.
		assertEquals(9999, world.getWorldBorder().getSize());
		assertTrue(shown(alex, "bossbar").contains("§7Aktuelle Bordergröße: §9§l10000"));
		// a resume starts the border again, and it still shrinks by 1 a second
		server.command(alex, "timer pause");
		server.command(alex, "timer resume");
		server.tick(20);
		assertEquals(9998, world.getWorldBorder().getSize());
		// Turning the challenge off sets the border to 10000000.
		server.click(alex, 23);
		assertEquals(10000000, world.getWorldBorder().getSize());
	}

	@Test
	void damageTeleportsEveryoneToOneSafeSpot() {
		Config.randomTeleport = true;
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		runTimer();
		// With random teleport on, fall damage moves both players to the same spot: x and z
		// between -1 and 201, air at the spot and a solid block below it.
		server.damage(alex, 2, DamageCause.FALL);
		Location spot = alex.getLocation();
		assertEquals(spot.toString(), bob.getLocation().toString());
		assertTrue(spot.getX() >= -1 && spot.getX() <= 201 && spot.getZ() >= -1 && spot.getZ() <= 201, spot.toString());
		assertTrue(spot.getBlock().getRelative(0, -1, 0).getType().isSolid());
		assertEquals(Material.AIR, spot.getBlock().getType());
		// from a cave deep under the ground the spot is on top of it, not inside it
		alex.teleport(new Location(world, 0.5, 10, 0.5));
		server.damage(alex, 2, DamageCause.FALL);
		assertEquals(64, alex.getLocation().getBlockY());
	}

	@Test
	void damageIsToldInChatAndNoneTakenWhilePaused() {
		Player alex = server.join("Alex");
		runTimer();
		server.damage(alex, 3, DamageCause.FALL);
		// 3 damage points are 1.5 hearts, two points to a heart, and the chat line names the
		// cause.
		assertEquals(Main.getPrefix("Utils", "§9§lAlex §7hat §9§l1.5 Herzen §7Schaden bekommen. §8[§9§lFallschaden§8]"), lastChat(alex));
		Timer.running = false;
		// While the timer is paused, damage is cancelled, so health stays at 17, the player's 20
		// less the first 3.
		assertTrue(server.damage(alex, 3, DamageCause.LAVA).isCancelled());
		assertEquals(17, alex.getHealth());
	}

	@Test
	void sharedHeartsGiveTheOthersTheDamagedPlayersHealth() {
		Config.syncedHealth = true;
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		Player carl = server.join("Carl");
		carl.setGameMode(GameMode.CREATIVE);
		runTimer();
		// 6 damage leaves the damaged player 14 of 20 health, and the other survival player is set
		// to the same 14; the creative player keeps 20.
		server.damage(alex, 6, DamageCause.FALL);
		assertEquals(14, alex.getHealth());
		assertEquals(14, bob.getHealth());
		assertEquals(20, carl.getHealth());
	}

	@Test
	void deathNamesThePlaceAndStopsTheTimer() {
		Player alex = server.join("Alex");
		runTimer();
		alex.teleport(new Location(Bukkit.getWorld("world_nether"), 12.7, 64, -3.2));
		alex.setHealth(0);
		// The place shows block coordinates, so 12.7 becomes 12 and -3.2 becomes -4, followed by
		// the world's name, Nether.
		assertEquals(Main.getPrefix("Utils", "Alex died§8 [§9§l12§7, §9§l64§7, §9§l-4§7, §9§lNether§8]"), lastChat(alex));
		assertFalse(Timer.isRunning());
	}

	@Test
	void enderParticlesWhilePaused() {
		Player alex = server.join("Alex");
		// The timer stays paused after the setup, so the second shows the paused text and 50
		// portal particles at the player, since ender particles are on after a first start.
		server.tick(20);
		assertEquals(Arrays.asList("§7Der Timer ist §epausiert"), shown(alex, "actionbar"));
		assertEquals(Arrays.asList("50 PORTAL at world 0.5 64.0 0.5"), shown(alex, "particle"));
	}

	@Test
	void killingTheEnderDragonFinishesTheChallenge() {
		Player alex = server.join("Alex");
		runTimer();
		// 75 seconds read as 1m 15s; the expected line holds the time colour twice, once before
		// the colour that ConvertTimerTime adds itself.
		Timer.currentTime = 75;
		server.kill(alex, EntityType.ENDER_DRAGON);
		assertFalse(Timer.isRunning());
		assertTrue(shown(alex, "chat").contains(Main.getPrefix("Utils", "§7Zeit: §9§l§9§l1§7m §9§l15§7s")));
		// The world's seed must be sent as well.
		assertTrue(shown(alex, "chat").contains(Main.getPrefix("Utils", "§7Seed: §9§l" + world.getSeed())));
	}

	@Test
	void thePauseFreezesTheWorld() {
		Player alex = server.join("Alex");
		// Standing at -50.5, 64, -50.5, the block below the player is at -51, 63, -51.
		alex.teleport(new Location(world, -50.5, 64, -50.5));
		// While paused, each action returns true and the block below stays stone.
		assertTrue(server.place(alex) && server.breakBlock(alex) && server.drop(alex) && server.hunger(alex) && server.arrow(alex));
		assertEquals(Material.STONE, world.getBlockAt(-51, 63, -51).getType());
		runTimer();
		// Once the timer runs, breaking the block below returns false and the block is gone.
		assertFalse(server.breakBlock(alex));
		assertEquals(Material.AIR, world.getBlockAt(-51, 63, -51).getType());
	}

	@Test
	void joinAndQuitAreToldAndTheLastToLeaveStopsTheTimer() {
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		assertEquals(Main.getPrefix("Utils", "§9§lBob §7hat den Server betreten."), lastChat(alex));
		// Only the joining player hears the join sound.
		assertEquals(Arrays.asList("BLOCK_BEACON_POWER_SELECT"), shown(bob, "sound"));
		runTimer();
		server.quit(bob);
		assertEquals(Main.getPrefix("Utils", "§9§lBob §7hat den Server verlassen."), lastChat(alex));
		assertTrue(Timer.isRunning());
		// The timer stops only when the last player leaves; one of two leaving keeps it running.
		server.quit(alex);
		assertFalse(Timer.isRunning());
	}
}
