package de.mivinex.utils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The player heads of the menus.
 */
public class Heads {

    // The back button in slot 45 of each sub-menu: a plain head, since it has no texture.
    public static ItemStack Back() {
        ItemStack head = Utils.getHead("");
        ItemMeta meta = head.getItemMeta();
        // The tests find the back button by this exact name on a player head, in slot 45 of each
        // sub-menu.
        meta.setDisplayName("§cZurück");
        head.setItemMeta(meta);
        return head;
    }
}
