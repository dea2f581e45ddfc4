/*
 * Replaces join and quit messages with prefixed broadcasts, plays a sound to a joining player, and
 * drops the player from the ice floor set on both join and quit. When a player quits while the
 * online count is 1, the timer is stopped.
 */
package de.mivinex.listener;

import de.mivinex.Main;
import de.mivinex.challanges.IceFloor;
import de.mivinex.timer.Timer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionListener implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.setJoinMessage(Main.getPrefix("Utils", "§9§l" + e.getPlayer().getName() + " §7hat den Server betreten."));

		e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.BLOCK_BEACON_POWER_SELECT, 1, 1);

		IceFloor.isAbleToIceFloor.remove(e.getPlayer());
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		e.setQuitMessage(Main.getPrefix("Utils", "§9§l" + e.getPlayer().getName() + " §7hat den Server verlassen."));

		// During the quit event the leaving player is still counted online, so a size of 1 means
		// the server is about to be empty.
		if(Bukkit.getOnlinePlayers().size() == 1) {
			Timer.running = false;
		}

		// A player who leaves is not kept in the ice floor set.
		IceFloor.isAbleToIceFloor.remove(e.getPlayer());
		
	}
}
