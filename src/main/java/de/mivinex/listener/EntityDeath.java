/*
 * Ends the run when a boss dies while the timer runs: an Ender Dragon death if its setting is on,
 * or a Wither death if its setting is on. Either one stops the timer and sends every online player
 * a framed summary with the elapsed time and the seed of the first world, plus a completion sound.
 */
package de.mivinex.listener;

import de.mivinex.Main;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {

	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// Setting and running state are checked before the entity type, so a dragon killed while
		// paused ends nothing.
		if (Config.enderDragon && Timer.isRunning()) {
			if (e.getEntity() instanceof EnderDragon) {
				for (Player player : Bukkit.getOnlinePlayers()) {
					Timer.running = false;
					// The §k code renders the text as scrambled, constantly changing characters,
					// so these lines frame the summary.
					player.sendMessage(Main.getPrefix("Utils", "§9§kAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
					player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
					player.sendMessage(Main.getPrefix("Utils", ""));
					// The time is formatted with the same colour code for its parts, so the whole
					// value shows in bold blue.
					player.sendMessage(Main.getPrefix("Utils", "§7Zeit: §9§l" + Timer.ConvertTimerTime(Timer.currentTime, "§9§l")));
					player.sendMessage(Main.getPrefix("Utils", ""));
					// The seed comes from the first world in Bukkit's list, normally the
					// overworld.
					player.sendMessage(Main.getPrefix("Utils", "§7Seed: §9§l" + Bukkit.getWorlds().get(0).getSeed()));
					player.sendMessage(Main.getPrefix("Utils", "§9§kAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
	
				}
			}
		}
	
		if (Config.wither && Timer.isRunning()) {
			// Same summary as for the dragon, triggered by a Wither death.
			if (e.getEntity() instanceof Wither) {
				for (Player player : Bukkit.getOnlinePlayers()) {
					Timer.running = false;
					player.sendMessage(Main.getPrefix("Utils", "§9§kAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
					player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
					player.sendMessage(Main.getPrefix("Utils", ""));
					player.sendMessage(Main.getPrefix("Utils", "§7Zeit: §9§l" + Timer.ConvertTimerTime(Timer.currentTime, "§9§l")));
					player.sendMessage(Main.getPrefix("Utils", ""));
					player.sendMessage(Main.getPrefix("Utils", "§7Seed: §9§l" + Bukkit.getWorlds().get(0).getSeed()));
					player.sendMessage(Main.getPrefix("Utils", "§9§kAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
	
				}
			}
		}
	}
}
