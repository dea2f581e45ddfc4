/*
 * Builds one shared 54-slot settings inventory and keeps it in static fields, so every player who
 * opens it sees the same instance. loadGuiItems places five toggle items whose status lines read
 * the current config values, a search item and a back head, then fills every slot still empty with
 * a black glass pane. setChallGUI replaces a single slot in that same inventory, so one item can
 * be redrawn without rebuilding the rest. loadGuiItems must run before setChallGUI or openGui,
 * since both use settingsGUI.
 */
package de.mivinex.challanges;

import de.mivinex.Main;
import de.mivinex.utils.Config;
import de.mivinex.utils.Heads;
import de.mivinex.utils.ItemBuilder;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class OtherSettingsGUI {
   
	/**
	 * Shared pane that fills every slot left empty after the real items are placed.
	 */
	static ItemStack placeholder;
	
	public static ItemStack thefloorisair;
	public static Inventory settingsGUI;
	public static Inventory challengesGUI2;
	
	public static ArrayList<String> itemLore = new ArrayList<>();
	
 public static void loadGuiItems() {
	 
	//Own SettingsGUI
	settingsGUI = Bukkit.createInventory(null, 54, Main.getPrefix("Settings", "§9§lSeite 1"));
		
	placeholder = ItemBuilder.createItemStack(Material.BLACK_STAINED_GLASS_PANE, 1, "§7 ");
		
	// The status text is read from Config.getBool when loadGuiItems runs. It keeps showing that
	// value until the slot is rebuilt, for example through setChallGUI.
	settingsGUI.setItem(10, ItemBuilder.addGUIItem(Material.WRITTEN_BOOK, "§6Schaden im Chat", " ", "§9Beschreibung:", "§7Wenn ein Spieler Schaden bekommt wird,", "§7der Schaden und Grund im Chat angezeigt.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.showDamageInChat)));
	settingsGUI.setItem(11, ItemBuilder.addGUIItem(Material.GLISTERING_MELON_SLICE, "§6Geteilte Herzen", " ", "§9Beschreibung:", "§7Wenn ein Spieler Schaden bekommt,", "§7bekommen alle anderen Spieler den ", "§7gleichen Schaden.", " ", "§8[§9Klick§8] §7An / Aus", " ","§9Status: " + Config.getBool(Config.syncedHealth)));
	settingsGUI.setItem(12, ItemBuilder.addGUIItem(Material.BEACON, "§6Koordinaten bei Tod", " ", "§9Beschreibung:", "§7Wenn ein Spieler stirbt, werden seine,", "§7Koordinaten im Chat angezeigt.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.coordsOnDeath)));
	settingsGUI.setItem(13, ItemBuilder.addGUIItem(Material.ENDER_EYE, "§6Enderpartikel", " ", "§9Beschreibung:", "§7Wenn der Timer pausiert ist,", "§7spawnen Enderpartikel bei jedem Spieler.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.enderParticles)));
	settingsGUI.setItem(14, ItemBuilder.addGUIItem(Material.PAPER, "§6Auto Reset", " ", "§9Beschreibung:", "§7Wenn ein Spieler stirbt, wird nach 10 Sekunden automatisch", "§7die Map resetted.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.autoReset)));

	settingsGUI.setItem(53, ItemBuilder.addGUIItem(Material.NAME_TAG, "§6Suche", " ", "§7Suche nach einem Setting.", "\n "));


	//Add Head

	settingsGUI.setItem(45, Heads.Back());

		//Add Placeholder

	for(int i = 0; i < 54; i++) {
		// Only slots that are still null get the filler, so slots 10–14, 45 and 53 keep their
		// items. This loop therefore has to run after they are placed.
		if(settingsGUI.getItem(i) == null) {
			settingsGUI.setItem(i, placeholder);
			}
		}
 }

//Set Challenge Status

public static void setChallGUI(int slot, Material mat, String name, String... lore) {
	// Writes into the shared inventory, so the change is visible to everyone viewing it. The
	// filler pass does not run again here.
	settingsGUI.setItem(slot, ItemBuilder.addGUIItem(mat, name, lore));
}

		//Open GUI-Method

public static void openGui(Player p) {
	// Opens the shared instance itself, not a per-player copy.
	p.openInventory(settingsGUI);
}
}
