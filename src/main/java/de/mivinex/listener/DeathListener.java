/*
 * While the timer runs, a player's death gets a prefixed death message, with block coordinates and
 * a readable dimension name if that setting is on, and the timer stops. If auto reset is on and
 * the timer had been running, everyone sees a title. After 200 ticks all online players are
 * kicked, their points are zeroed, the timer is cleared and the server restarts.
 */
package de.mivinex.listener;

import de.mivinex.Main;
import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		// The timer is stopped below, so remember whether it was running
		boolean wasRunning = Timer.isRunning();
		if (Timer.isRunning()) {
			Player p = e.getEntity();
			String dmsg = e.getDeathMessage();
			if (Config.coordsOnDeath) {
				String world = p.getWorld().getName();
				String niceWorld = world;
				// The default world folder names map to short labels; any other world keeps its
				// own name.
				switch (world) {
				case "world":
					niceWorld = "World";
					break;
				case "world_nether":
					niceWorld = "Nether";
					break;
				case "world_the_end":
					niceWorld = "End";
					break;
				}
				e.setDeathMessage(Main.getPrefix("Utils", dmsg + "§8 [§9§l" + p.getLocation().getBlockX() + "§7, §9§l"
						+ p.getLocation().getBlockY() + "§7, §9§l" + p.getLocation().getBlockZ() + "§7, §9§l"
						+ niceWorld + "§8]"));
			}
			else {
				e.setDeathMessage(Main.getPrefix("Utils", dmsg));
			}
			Timer.running = false;
		}
		if (Config.autoReset && wasRunning) {

			for (final Player player : Bukkit.getOnlinePlayers()) {
				// The title's stay time of 200 ticks matches the 200-tick delay before the kick.
				player.sendTitle("§9Map Reset", "§7Du wirst nun gekickt", 10, 200, 10);
			}
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

				@Override
				public void run() {
					for (Player p : Bukkit.getOnlinePlayers()) {
						p.kickPlayer("§9Reset" + '\n' + "§7Welt wird nun zurückgesetzt." + '\n'
								+ "§7Beantragt von: §9Auto Resset");
						KillMob.setPoints(p.getUniqueId(), 0);
						CollectBlock.setPoints(p.getUniqueId(), 0);
					}
					// These are the same reset steps as the reset command's, with "Auto Resset"
					// shown as the requester.
					Timer.currentTime = 0;
					Config.reset = true;
					Bukkit.spigot().restart();
				}
			}, 200);
		}
	}
}
