// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The message is sent to the players online after the listeners, unless it is null. */
public class PlayerQuitEvent extends PlayerEvent {
    private String message;

    public PlayerQuitEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getQuitMessage() {
        return message;
    }

    public void setQuitMessage(String message) {
        this.message = message;
    }
}
