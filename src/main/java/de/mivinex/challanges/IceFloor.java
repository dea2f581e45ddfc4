/*
 * Lets each player toggle an ice trail by sneaking. While the ice-floor challenge is on and the
 * timer is running, a toggled survival player turns the 3x3 blocks beneath them into blue ice as
 * they move.
 */
package de.mivinex.challanges;

import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import java.util.ArrayList;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class IceFloor implements Listener {

	public static ArrayList<Player> isAbleToIceFloor = new ArrayList<>();


	@EventHandler
	public void onMove(PlayerMoveEvent e) {

		if(Config.iceFloor && Timer.isRunning())
			if(isAbleToIceFloor.contains(e.getPlayer())) {
				if(e.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
					for(int x = -1; x < 2; x++) {
						for(int z = -1; z < 2; z++) {
							// Uses the destination block one level down: a player moving onto
							// block (5, 64, 5) changes x 4–6 and z 4–6 at y 63.
							Block block = e.getTo().getBlock().getRelative(x, -1, z);
							block.setType(Material.BLUE_ICE);
						}
					}
				}
			}
	}

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent e) {

		// Only the press counts, not the release, so one sneak flips the toggle once; the
		// membership check keeps the list free of duplicates.
		if (e.isSneaking()) {
			if (isAbleToIceFloor.contains(e.getPlayer())) {
				isAbleToIceFloor.remove(e.getPlayer());
			} else {
				isAbleToIceFloor.add(e.getPlayer());
			}
		}
	}
}
