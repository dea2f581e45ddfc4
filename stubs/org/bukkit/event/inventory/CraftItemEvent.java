// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** Taking the result out of a crafting grid; it has listeners of its own, not those of every click. */
public class CraftItemEvent extends Event {
    /**
     * In Bukkit this is a subclass of InventoryClickEvent; here it is not.
     */
    private final HumanEntity whoClicked;
    private final ItemStack currentItem;

    public CraftItemEvent(HumanEntity whoClicked, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
