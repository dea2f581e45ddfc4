// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_DESTROY, BLOCK_BEACON_POWER_SELECT, BLOCK_NOTE_BLOCK_BASS, ENTITY_ENDERMAN_TELEPORT, UI_TOAST_CHALLENGE_COMPLETE
}
