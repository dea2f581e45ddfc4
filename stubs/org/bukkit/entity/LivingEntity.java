// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
    private double health = 20;
    private Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // No range check here; Bukkit throws for health below 0 or above the max.
        this.health = health;
    }

    /** Only the max health is asked for, and it is 20 for all. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return new AttributeInstance(20);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /**
     * The blocks along the gaze from the eyes, up to maxDistance; the first block that is not see-through
     * (with no set given only air is) ends the list.
     */
    public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
        ArrayList<Block> sight = new ArrayList<>();
        Location eye = getEyeLocation();
        Vector direction = eye.getDirection();
        for (double distance = 0; distance <= maxDistance; distance += 0.1) {
            Block block = eye.clone().add(direction.getX() * distance, direction.getY() * distance, direction.getZ() * distance).getBlock();
            if (!sight.isEmpty() && sight.get(sight.size() - 1).equals(block)) {
                continue;
            }
            sight.add(block);
            if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())) {
                break;
            }
        }
        return sight;
    }
}
