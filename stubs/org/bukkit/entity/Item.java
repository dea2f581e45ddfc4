// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class Item extends Entity {
    private final ItemStack itemStack;

    public Item(ItemStack itemStack, Location location) {
        super(EntityType.DROPPED_ITEM, location);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
