/*
 * Builds and opens the six-row goal menu in the same way as the challenge menu. Slots 10 and 11
 * hold the Ender Dragon and Wither goals, with status lore read from Config when the menu is
 * built. Slot 45 holds a back head, slot 53 a search tag, and every other slot a placeholder pane.
 * setGoalGUI replaces one slot later, and openGui shows the single shared inventory.
 */
package de.mivinex.challanges;

import de.mivinex.Main;
import de.mivinex.utils.Config;
import de.mivinex.utils.Heads;
import de.mivinex.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GoalGUI {

	static ItemStack placeholder;
	public static Inventory goalGUI;

	public static void loadGuiItems() {
		goalGUI = Bukkit.createInventory(null, 54, Main.getPrefix("Ziele", "§9§lSeite 1"));
		placeholder = ItemBuilder.createItemStack(Material.BLACK_STAINED_GLASS_PANE, 1, "§7 ");

		goalGUI.setItem(10, ItemBuilder.addGUIItem(Material.DRAGON_HEAD, "§6Enderdrache", " ", "§9Beschreibung:", "§7Wenn der Enderdrache besiegt ist,", "§7ist die Challenge erfolgreich absolviert.", " ", "§8[§9Klick§8] §7An / Aus", " ",  "§9Status: " + Config.getBool(Config.enderDragon)));
		goalGUI.setItem(11, ItemBuilder.addGUIItem(Material.WITHER_SKELETON_SKULL, "§6Wither", " ", "§9Beschreibung:", "§7Wenn der Wither besiegt ist,", "§7ist die Challenge erfolgreich absolviert.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.wither)));


		goalGUI.setItem(53, ItemBuilder.addGUIItem(Material.NAME_TAG, "§6Suche", " ", "§7Suche nach einem Ziel." , "\n "));

		goalGUI.setItem(45, Heads.Back());

		// Placed after the real items, so only the empty slots get padded.
		for(int i = 0; i < 54; i++) {
			if(goalGUI.getItem(i) == null) {
				goalGUI.setItem(i, placeholder);
			}
		}

	}

	public static void setGoalGUI(int slot, Material mat, String name, String... lore) {

		goalGUI.setItem(slot, ItemBuilder.addGUIItem(mat, name, lore));
	}


	public static void openGui(Player player) {
		player.openInventory(goalGUI);
	}

}
