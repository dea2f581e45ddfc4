// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line; unless cancelled it goes to everyone online as "<name> message". */
public class AsyncPlayerChatEvent extends PlayerEvent {
    /**
     * Fixed here; Bukkit's event also has setMessage.
     */
    private final String message;

    public AsyncPlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
