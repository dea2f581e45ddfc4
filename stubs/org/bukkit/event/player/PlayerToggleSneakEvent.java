// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {
    private final boolean sneaking;

    public PlayerToggleSneakEvent(Player player, boolean sneaking) {
        super(player);
        this.sneaking = sneaking;
    }

    public boolean isSneaking() {
        return sneaking;
    }
}
