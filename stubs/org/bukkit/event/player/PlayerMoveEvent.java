// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Fired before the player is moved: during it the player still stands at from. */
public class PlayerMoveEvent extends PlayerEvent {
    /**
     * No getFrom or setTo here, unlike Bukkit.
     */
    private final Location to;

    public PlayerMoveEvent(Player player, Location to) {
        super(player);
        this.to = to;
    }

    public Location getTo() {
        return to;
    }
}
