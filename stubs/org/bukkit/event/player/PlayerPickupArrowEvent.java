// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * In Bukkit a PlayerPickupItemEvent, so its listeners get arrows too; not here.
 */
public class PlayerPickupArrowEvent extends PlayerEvent {

    public PlayerPickupArrowEvent(Player player) {
        super(player);
    }
}
