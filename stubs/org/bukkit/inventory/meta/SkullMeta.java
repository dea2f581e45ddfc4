// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.inventory.meta;

/** The meta of a player head; it holds no texture here. */
public class SkullMeta extends ItemMeta {
}
