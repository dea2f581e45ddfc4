/*
 * Runs a shrinking world border over the three default worlds, whose borders are fetched into
 * static fields when the class loads. start resets the borders to 10000/10000/500 for timer values
 * 0, −1 or 2 or after stop, and in the first case also moves players to the overworld spawn. It
 * then shows a boss bar and calls update. update schedules a task that runs once per second and
 * shrinks the border of each player's world by one while the timer runs. stop cancels the task,
 * hides the bar, widens all borders to 10,000,000 and sets wasReseted for the next start.
 */
package de.mivinex.challanges;

import de.mivinex.Main;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Worldborder implements Listener {

	public static BossBar bossBar;
	public static int borderSize;
	private Main plugin;
	/**
	 * Id of the repeating task from update. start, stop and the task itself cancel through this
	 * id.
	 */
	public static int scheduler;

	public static World w = Bukkit.getWorld("world");
	public static WorldBorder worldBorder = w.getWorldBorder();

	public static World nether = Bukkit.getWorld("world_nether");
	public static WorldBorder netherBorder = nether.getWorldBorder();

	public static World end = Bukkit.getWorld("world_the_end");
	public static WorldBorder endBorder = end.getWorldBorder();

	/**
	 * Set by stop, so the next start restores the starting sizes even when the timer value would
	 * not trigger a reset.
	 */
	public static boolean wasReseted = false;

	public Worldborder(Main plugin) { this.plugin = plugin; }

	public void start() {

		borderSize = 1; 

		// The bar and task of an earlier start() end here, so neither stays on screen nor shrinks
		// the border a second time.
		if (bossBar != null) {
			bossBar.setVisible(false);
		}
		Bukkit.getScheduler().cancelTask(scheduler);
		bossBar = Bukkit.createBossBar("Der Timer ist pausiert.", BarColor.WHITE, BarStyle.SOLID);
		bossBar.setVisible(true);

		// Only these three timer values reset the borders and move players. For any other value,
		// the borders keep their current size.
		if(Timer.currentTime == 0 || Timer.currentTime == -1 || Timer.currentTime == 2) {
			worldBorder.setSize(10000);
			netherBorder.setSize(10000);
			endBorder.setSize(500);

			//Teleport to spawn

			for(Player p : Bukkit.getOnlinePlayers()) {
				// Uses the highest block at the overworld spawn's x and z, so players land on the
				// surface.
				Location loc = Utils.getHighestBlock(w, w.getSpawnLocation().getBlockX(), w.getSpawnLocation().getBlockZ());
				p.teleport(loc);
			}
		}

		if(wasReseted) {
			wasReseted = false;
			worldBorder.setSize(10000);
			netherBorder.setSize(10000);
			endBorder.setSize(500);
		}

		// Shows the BossBar to all online players
		for (Player player : Bukkit.getOnlinePlayers()) {
			bossBar.addPlayer(player);
		}

		update();
	}

	public void update() {
		// Runs once per second at 20 ticks. The task id is kept in a static field; start() cancels
		// the task before it calls update() again.
		scheduler = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {

				// Turning the setting off ends the task from inside itself: the bar is hidden and
				// the task is cancelled through the stored id.
				if(Config.worldBorder) {

					// The border shrinks once per player in that world, so two players in the
					// overworld take 2 blocks off per second. A world with no players does not
					// shrink. Because the bar is shared, its title ends up showing the world of
					// the last player looped.
					for(Player player : Bukkit.getOnlinePlayers()) {
						bossBar.addPlayer(player);
						if(Timer.isRunning()) {
							if(player.getWorld() == w) {
								double overworldSize = worldBorder.getSize();
								bossBar.setColor(BarColor.BLUE);
								bossBar.setTitle("§7Aktuelle Bordergröße: §9§l" + Utils.removeLastChar(String.valueOf(overworldSize)));
								bossBar.setProgress(1.0);
								// The size is read before shrinking, so the bar shows 10000 while
								// the border becomes 9999.
								worldBorder.setSize(overworldSize - 1.0);
							} else {
								if(player.getWorld() == nether) {
									double netherSize = netherBorder.getSize();
									bossBar.setColor(BarColor.BLUE);
									bossBar.setTitle("§7Aktuelle Bordergröße: §9§l" + Utils.removeLastChar(String.valueOf(netherSize)));
									bossBar.setProgress(1.0);
									netherBorder.setSize(netherSize - 1.0);
								} else if(player.getWorld() == end) {
									double endSize = endBorder.getSize();
									bossBar.setColor(BarColor.BLUE);
									bossBar.setTitle("§7Aktuelle Bordergröße: §9§l" + Utils.removeLastChar(String.valueOf(endSize)));
									bossBar.setProgress(1.0);
									endBorder.setSize(endSize - 1.0);
								}
							}
						} else {
							bossBar.setColor(BarColor.WHITE);
							bossBar.setTitle("Der Timer ist pausiert.");
							bossBar.setProgress(1.0);
						}
					}
				} else {
					bossBar.setVisible(false);
					Bukkit.getScheduler().cancelTask(scheduler);
				}
			}
		}, 0, 20L);
	} 

	public static void stop() {
		Bukkit.getScheduler().cancelTask(scheduler);
		if (bossBar != null) {
			bossBar.setVisible(false);
		}
		// Widens all three borders to 10,000,000 until the next start resets them.
		worldBorder.setSize(10000000);
		netherBorder.setSize(10000000);
		endBorder.setSize(10000000);

		wasReseted = true;
	}
}
