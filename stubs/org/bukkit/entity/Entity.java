// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public void remove() {
        getWorld().entities.remove(this);
    }

    /** The other entities and players of this world within x, y and z blocks. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> all = new ArrayList<>(getWorld().entities);
        all.addAll(Bukkit.getOnlinePlayers());
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : all) {
            Location other = entity.location;
            // Measured between positions here; Bukkit grows the entity's bounding box by x, y and
            // z.
            if (entity != this && other.getWorld() == getWorld() && Math.abs(other.getX() - location.getX()) <= x
                    && Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }
}
