// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final int rawSlot;
    private final HumanEntity whoClicked;
    private final Inventory clickedInventory;
    private final ItemStack currentItem;

    public InventoryClickEvent(InventoryView view, int rawSlot, HumanEntity whoClicked, Inventory clickedInventory, ItemStack currentItem) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
    }

    public InventoryView getView() {
        return view;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    /**
     * Returns the item passed to the constructor, unlike Bukkit, which reads the clicked slot of
     * the view on each call.
     */
    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
