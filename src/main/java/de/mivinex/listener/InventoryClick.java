/*
 * Handles clicks in the plugin's menu inventories. The view title decides which menu was clicked,
 * and the raw slot decides the action. A menu click is cancelled, so items stay put. Depending on
 * the slot, the click then opens another menu, flips one of the static flags on Config, starts or
 * stops a timed task, or prepares a chat search. After each flip, the button's item is rebuilt in
 * the static inventory held by ChallengesGUI, OtherSettingsGUI or GoalGUI, so its status line
 * shows the new value. Menus, flags and search markers are shared static state, so a change made
 * by one player applies to every player.
 */
package de.mivinex.listener;

import de.mivinex.Main;
import de.mivinex.challanges.ChallengesGUI;
import de.mivinex.challanges.GoalGUI;
import de.mivinex.challanges.ManGUI;
import de.mivinex.challanges.OtherSettingsGUI;
import de.mivinex.challanges.Worldborder;
import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.utils.Config;
import de.mivinex.utils.ItemBuilder;
import de.mivinex.utils.Searcher;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {
    Config config = new Config();

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Raw slots number the top inventory from 0 and then continue into the player's own
        // inventory. The cases below are matched against that combined numbering, so a click in
        // the bottom inventory only gets a number past the top inventory's size.
        int slot = e.getRawSlot();
        Player p = (Player) e.getWhoClicked();
        if (!(e.getWhoClicked().getType().equals(EntityType.PLAYER))) return;
        // A click outside both inventories has a null clicked inventory, so it stops here before
        // any title check.
        if (e.getClickedInventory() == null) return;
        // A click on an empty slot has no current item, so it returns here without cancelling and
        // without running any action.
        if (e.getCurrentItem() == null) return;

        // The title only has to contain the string Main.getPrefix builds from a category and a
        // page label. A menu is therefore recognised only if its title was built with the same
        // pair. The branches are tried in order and the first match wins; the "Settings" menu page
        // and the "Settings" page 1 differ only by their label.
        if (e.getView().getTitle().contains(Main.getPrefix("Settings", "§9§lMenü"))) {
            // Cancelling before the switch locks every slot of this menu, including slots with no
            // case, so nothing can be taken out or put in.
            e.setCancelled(true);

            // Slots 10, 12 and 14 open the challenges, other-settings and goals pages, and slot 16
            // only answers with a message. Any other slot does nothing beyond the cancel above.
            switch (slot) {
                case 10:
                    ChallengesGUI.openGui(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;

                case 12:
                    OtherSettingsGUI.openGui(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;

                case 14:
                    GoalGUI.openGui(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;

                case 16:
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_DESTROY, 1, 1);
                    p.sendMessage(Main.getPrefix("Utils", "§7Dieses Feature kommt in der Version 1.1"));
                    // The menu is closed after the message, so the player reads it in chat with no
                    // inventory in the way.
                    p.closeInventory();
                    break;

                default:
                    break;
            }

        } else if (e.getView().getTitle().contains(Main.getPrefix("Challenges", "§9§lSeite 1"))) {
            // The challenges page is locked the same way as the main menu before any slot is
            // handled.
            e.setCancelled(true);

            switch (slot) {
                case 10:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // The flag is flipped before the item is rebuilt, so Config.getBool shows the
                    // new value. For example, if findTrident was false, it becomes true and the
                    // status line is built from true.
                    Config.findTrident = !Config.findTrident;
                    // The item is written into the shared ChallengesGUI.challengesGUI inventory at
                    // the same slot that was clicked. Its slot index must match the case label, or
                    // the button moves.
                    ChallengesGUI.challengesGUI.setItem(10, ItemBuilder.addGUIItem(Material.TRIDENT, "§6Finde einen Trident", " ", "§9Beschreibung:", "§7Die Challenge ist beendet, wenn ein", "§7Spieler einen Trident im Inventar hat.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.findTrident)));
                    break;

                case 11:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.findNetheriteBlock = !Config.findNetheriteBlock;
                    ChallengesGUI.challengesGUI.setItem(11, ItemBuilder.addGUIItem(Material.NETHERITE_BLOCK, "§6Finde einen Netherite Block", " ", "§9Beschreibung:", "§7Die Challenge ist beendet, wenn ein", "§7Spieler einen Netherite Block im Inventar hat.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.findNetheriteBlock)));
                    break;

                case 12:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.findEnchanmentTable = !Config.findEnchanmentTable;
                    ChallengesGUI.challengesGUI.setItem(12, ItemBuilder.addGUIItem(Material.ENCHANTING_TABLE, "§6Finde einen Enchanting Table", " ", "§9Beschreibung:", "§7Die Challenge ist beendet, wenn ein", "§7Spieler einen Enchanting Table im Inventar hat.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.findEnchanmentTable)));
                    break;

                case 13:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.findTurtleHelmet = !Config.findTurtleHelmet;
                    ChallengesGUI.challengesGUI.setItem(13, ItemBuilder.addGUIItem(Material.TURTLE_HELMET, "§6Finde einen Schildkröten Helm", " ", "§9Beschreibung:", "§7Die Challenge ist beendet, wenn ein", "§7Spieler einen Schildkröten Helm im Inventar hat.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.findTurtleHelmet)));
                    break;

                case 14:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.killMob = !Config.killMob;
                    ChallengesGUI.challengesGUI.setItem(14, ItemBuilder.addGUIItem(Material.ZOMBIE_HEAD, "§6Töte das vorgegebene Mob", " ", "§9Beschreibung:", "§7Es wird angegeben welches Mob gekillt werden muss.", "§7Der Spieler, der nach der eingestellten Zeit am", "§7meisten Mobs gekillt hat, gewinnt", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.killMob)));
                    // Enabling builds a new KillMob with the plugin instance and starts it.
                    // Disabling builds another new instance and cancels the scheduler task whose
                    // id is held in that instance's scheduler field.
                    if (Config.killMob) {
                        KillMob killMob = new KillMob(Main.getInstance());
                        killMob.start();
                    } else {
                        KillMob killMob = new KillMob(Main.getInstance());
                        Bukkit.getScheduler().cancelTask(killMob.scheduler);
                    }
                    break;

                case 15:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.iceFloor = !Config.iceFloor;
                    // Only the flag and the item change here. No task is started or stopped for
                    // this challenge.
                    ChallengesGUI.challengesGUI.setItem(15, ItemBuilder.addGUIItem(Material.BLUE_ICE, "§6Eisboden", " ", "§9Beschreibung:", "§7Wenn sich ein Spieler bewegt, spawnt eine", "§73x3 Fläche Eis unter ihm", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.iceFloor)));

                    break;

                case 16:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.collectBlock = !Config.collectBlock;
                    ChallengesGUI.challengesGUI.setItem(16, ItemBuilder.addGUIItem(Material.STONE_BRICKS, "§6Sammle den vorgegebene Block", " ", "§9Beschreibung:", "§7Es wird angegeben welcher Block gesammelt werden muss.", "§7Der Spieler, der nach der eingestellten Zeit am", "§7meisten Blöcke gesammelt hat, gewinnt", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.collectBlock)));
                    // This follows the same start and cancel pattern as KillMob, using
                    // CollectBlock and its scheduler field.
                    if (Config.collectBlock) {
                        CollectBlock collectBlock = new CollectBlock(Main.getInstance());
                        collectBlock.start();
                    } else {
                        CollectBlock collectBlock = new CollectBlock(Main.getInstance());
                        Bukkit.getScheduler().cancelTask(collectBlock.scheduler);
                    }
                    break;

                case 19:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.lookToEntityDeath = !Config.lookToEntityDeath;
                    ChallengesGUI.challengesGUI.setItem(19, ItemBuilder.addGUIItem(Material.ENDER_EYE, "§6Blickkontakt mit Entity = Tod", " ", "§9Beschreibung:", "§7Wenn ein Spieler ein Entity direkt in", "§7die Augen guckt, stirbt dieser Spieler", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.lookToEntityDeath)));
                    break;

                case 20:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.medusa = !Config.medusa;
                    ChallengesGUI.challengesGUI.setItem(20, ItemBuilder.addGUIItem(Material.STONE, "§6Medusa", " ", "§9Beschreibung:", "§7Wenn ein Spieler ein Entity direkt in", "§7die Augen guckt, verwandelt sich das Entity", "§7in Stein.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.medusa)));
                    break;

                case 21:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.lookToEntityFly = !Config.lookToEntityFly;
                    ChallengesGUI.challengesGUI.setItem(21, ItemBuilder.addGUIItem(Material.FEATHER, "§6Blickkontakt mit Entity = Hoher Sprung", " ", "§9Beschreibung:", "§7Wenn ein Spieler ein Entity direkt in", "§7die Augen guckt, fliegt dieser Spieler in", "§7die Luft.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.lookToEntityFly)));
                    break;

                case 22:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // The flag is set to false on every click rather than flipped. The status line
                    // is fixed text and does not use Config.getBool.
                    Config.scuffedFlatWorld = false;
                    ChallengesGUI.challengesGUI.setItem(22, ItemBuilder.addGUIItem(Material.GRASS_BLOCK, "§6Random Welt Generation", " ", "§9Beschreibung:", "§7Die Spieler spawnen auf einer zufällig generierten Flat-World.", "§7Diese Welt kann jedes Biom beinhalten.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: §4Coming soon:)"));
                    break;

                case 23:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.worldBorder = !Config.worldBorder;
                    ChallengesGUI.challengesGUI.setItem(23, ItemBuilder.addGUIItem(Material.BARRIER, "§6Begrenzte Worldborder", " ", "§9Beschreibung:", "§7Die Worldborder startet bei einem Block", "§7und vergrößert sich jede Sekunden um einen Block", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.worldBorder)));
                    // Enabling creates a Worldborder bound to the plugin instance and starts it.
                    // Disabling goes through the static Worldborder.stop, not through an instance.
                    if (Config.worldBorder) {
                        Worldborder wb = new Worldborder(Main.getInstance());
                        wb.start();
                    } else {
                        Worldborder.stop();
                    }
                    break;

                case 24:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.randomTeleport = !Config.randomTeleport;
                    ChallengesGUI.challengesGUI.setItem(24, ItemBuilder.addGUIItem(Material.ENDER_PEARL, "§6Schaden = Zufälliger Teleport", " ", "§9Beschreibung:", "§7Wenn ein Spieler Schaden bekommt, wird er", "§7und alle anderen Spieler bis zu 400 Blöcken", "§7wegteleportiert.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.randomTeleport)));
                    // This warning is sent on every click, whether the challenge was switched on
                    // or off.
                    p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge ist zurzeit noch nicht bugfrei. Dies wird ind er nächsten Version gefixxt"));
                    break;

                // Slot 45 leads back to ManGUI from each of the three pages.
                case 45:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    ManGUI.openGui(p);
                    break;

                case 53:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // Setting challengeNumber to 1 tells this search apart from the settings and
                    // goals searches, which set settingNumber and goalNumber at slot 53 of their
                    // own pages. The menu is closed so the player can type into chat.
                    Searcher.challengeNumber = 1;
                    p.sendMessage(Main.getPrefix("Utils", "§7Bitte gib deine Suche im Chat ein"));
                    p.closeInventory();
                    break;

                default:
                    break;
            }
        } else if (e.getView().getTitle().contains(Main.getPrefix("Settings", "§9§lSeite 1"))) {
            // The other-settings page is locked before its slots are handled, like the other
            // menus.
            e.setCancelled(true);
            switch (slot) {

                case 10:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // Every toggle on this page follows the challenges pattern: flip the static
                    // flag, then rebuild the item at the clicked slot, here in
                    // OtherSettingsGUI.settingsGUI.
                    Config.showDamageInChat = !Config.showDamageInChat;
                    OtherSettingsGUI.settingsGUI.setItem(10, ItemBuilder.addGUIItem(Material.WRITTEN_BOOK, "§6Schaden im Chat", " ", "§9Beschreibung:", "§7Wenn ein Spieler Schaden bekommt wird,", "§7der Schaden und Grund im Chat angezeigt.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.showDamageInChat)));
                    break;

                case 11:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // Only the flag changes here. Applying the shared damage is left to whatever
                    // code reads syncedHealth.
                    Config.syncedHealth = !Config.syncedHealth;
                    OtherSettingsGUI.settingsGUI.setItem(11, ItemBuilder.addGUIItem(Material.GLISTERING_MELON_SLICE, "§6Geteilte Herzen", " ", "§9Beschreibung:", "§7Wenn ein Spieler Schaden bekommt,", "§7bekommen alle anderen Spieler den ", "§7gleichen Schaden.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.syncedHealth)));
                    break;

                case 12:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.coordsOnDeath = !Config.coordsOnDeath;
                    OtherSettingsGUI.settingsGUI.setItem(12, ItemBuilder.addGUIItem(Material.BEACON, "§6Koordinaten bei Tod", " ", "§9Beschreibung:", "§7Wenn ein Spieler stirbt, werden seine,", "§7Koordinaten im Chat angezeigt.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.coordsOnDeath)));
                    break;

                case 13:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.enderParticles= !Config.enderParticles;
                    OtherSettingsGUI.settingsGUI.setItem(13, ItemBuilder.addGUIItem(Material.ENDER_EYE, "§6Enderpartikel", " ", "§9Beschreibung:", "§7Wenn der Timer pausiert ist,","§7spawnen Enderpartikel bei jedem Spieler.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.enderParticles)));
                    break;

                case 14:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // Flipping autoReset only records the choice; nothing is scheduled from this
                    // handler.
                    Config.autoReset = !Config.autoReset;
                    OtherSettingsGUI.settingsGUI.setItem(14, ItemBuilder.addGUIItem(Material.PAPER, "§6Auto Reset", " ", "§9Beschreibung:", "§7Wenn ein Spieler stirbt, wird nach 10 Sekunden automatisch", "§7die Map resetted.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.autoReset)));
                    break;

                case 45:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    ManGUI.openGui(p);
                    break;

                case 53:

                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // Only settingNumber is set here, so the pending search is marked as a
                    // settings search.
                    Searcher.settingNumber = 1;
                    p.sendMessage(Main.getPrefix("Utils", "§7Bitte gib deine Suche im Chat ein"));
                    p.closeInventory();
                    break;

                default:
                    break;
            }
        } else if (e.getView().getTitle().contains(Main.getPrefix("Ziele", "§9§lSeite 1"))) {
            // The goals page is locked before its slots are handled, like the other menus.
            e.setCancelled(true);
            switch (slot){

                case 10:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // The ender-dragon and wither goals are separate flags, so one, both or
                    // neither can be on at the same time.
                    Config.enderDragon = !Config.enderDragon;
                    // The goals items are rebuilt in GoalGUI.goalGUI, which is a separate static
                    // inventory from the challenges and settings menus.
                    GoalGUI.goalGUI.setItem(10, ItemBuilder.addGUIItem(Material.DRAGON_HEAD, "§6Enderdrache", " ", "§9Beschreibung:", "§7Wenn der Enderdrache besiegt ist,", "§7ist die Challenge erfolgreich absolviert.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.enderDragon)));
                    break;

                case 11:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    Config.wither = !Config.wither;
                    GoalGUI.goalGUI.setItem(11, ItemBuilder.addGUIItem(Material.WITHER_SKELETON_SKULL, "§6Wither", " ", "§9Beschreibung:", "§7Wenn der Wither besiegt ist,", "§7ist die Challenge erfolgreich absolviert.", " ", "§8[§9Klick§8] §7An / Aus", " ", "§9Status: " + Config.getBool(Config.wither)));
                    break;

                case 45:
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    ManGUI.openGui(p);
                    break;

                case 53:

                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    // Setting goalNumber marks the pending chat search as a goals search, then the
                    // menu is closed.
                    Searcher.goalNumber = 1;
                    p.sendMessage(Main.getPrefix("Utils", "§7Bitte gib deine Suche im Chat ein"));
                    p.closeInventory();
                    break;

                default:
                    break;
            }
        }
    }
}
