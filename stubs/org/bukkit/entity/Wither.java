// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wither extends LivingEntity {

    public Wither(EntityType type, Location location) {
        super(type, location);
    }
}
