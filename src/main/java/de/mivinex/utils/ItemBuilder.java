/*
 * Makes the menu items: a stack of a material with a display name, or a single named item with
 * lore lines.
 */
package de.mivinex.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the named items of the menus.
 */
public class ItemBuilder {

    public static ItemStack createItemStack(Material material, int amount, String name) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The lore lines keep the order they are given in; with no lore arguments the item gets an
     * empty lore list.
     */
    public static ItemStack addGUIItem(Material material, String name, String... lore) {
        ItemStack item = createItemStack(material, 1, name);
        ItemMeta meta = item.getItemMeta();
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }
}
