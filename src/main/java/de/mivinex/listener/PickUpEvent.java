/*
 * Ends the challenge when a survival-mode player picks up one of four target items while the timer
 * runs. Four handlers listen to the same pickup event. They differ only in the Config flag they
 * read, the Material they compare and the item name in the message, and any number of flags may be
 * on at once. A matching pickup clears Timer.running, and every online player, the finder
 * included, hears a sound, gets the announcement and is switched to spectator. The flags are boxed
 * Booleans that are unboxed here, so Config.loadBooleans must have filled them before pickups
 * arrive.
 */
package de.mivinex.listener;

import de.mivinex.Main;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class PickUpEvent implements Listener {


    @EventHandler
    public void onPickUp(PlayerPickupItemEvent e) {
        ItemStack item = e.getItem().getItemStack();
        Player p = e.getPlayer();
        if(Config.findTrident) {
            // Creative and spectator pickups never count; only SURVIVAL passes this check.
            if (item.getType().equals(Material.TRIDENT) && p.getGameMode() == GameMode.SURVIVAL) {
                if (Timer.isRunning()) {
                    for (Player a : Bukkit.getOnlinePlayers()) {
                        a.playSound(a.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
                        // This is assigned once per online player inside the loop. The value is
                        // the same each time, and the loop still reaches every player.
                        Timer.running = false;
                        // §7 and §9§l are Minecraft formatting codes: grey text with the finder's
                        // name in bold blue, passed through Main.getPrefix with the tag "Utils".
                        a.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat einen Trident gefunden"));
                        // The finder is switched to spectator as well, so the game-mode check
                        // above stops that player from triggering again.
                        a.setGameMode(GameMode.SPECTATOR);
                    }
                }
            }
        }
    }


    @EventHandler
    public void onPickUpNetheriteBlock(PlayerPickupItemEvent e) {
        ItemStack item = e.getItem().getItemStack();
        Player p = e.getPlayer();
        if(Config.findNetheriteBlock) {
            if (item.getType().equals(Material.NETHERITE_BLOCK) && p.getGameMode() == GameMode.SURVIVAL) {
                if (Timer.isRunning()) {
                    for (Player a : Bukkit.getOnlinePlayers()) {
                        a.playSound(a.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
                        Timer.running = false;
                        a.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat einen Netherite Block gefunden"));
                        a.setGameMode(GameMode.SPECTATOR);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPickUpEnchantingTable(PlayerPickupItemEvent e) {
        ItemStack item = e.getItem().getItemStack();
        Player p = e.getPlayer();
        if(Config.findEnchanmentTable) {
            if (item.getType().equals(Material.ENCHANTING_TABLE) && p.getGameMode() == GameMode.SURVIVAL ) {
                if(Timer.isRunning()) {
                    for (Player a : Bukkit.getOnlinePlayers()) {
                        a.playSound(a.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE,1,1);
                        Timer.running = false;
                        a.sendMessage(Main.getPrefix("Utils","§7Der Spieler §9§l" + p.getName() + " §7hat einen Enchanting Table gefunden"));
                        a.setGameMode(GameMode.SPECTATOR);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPickUpTurtleHelmet(PlayerPickupItemEvent e) {
        ItemStack item = e.getItem().getItemStack();
        Player p = e.getPlayer();
        if(Config.findTurtleHelmet) {
            if (item.getType().equals(Material.TURTLE_HELMET) && p.getGameMode() == GameMode.SURVIVAL ) {
                if(Timer.isRunning()) {
                    for (Player a : Bukkit.getOnlinePlayers()) {
                        a.playSound(a.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
                        Timer.running = false;
                        a.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat einen Schildkröten Helm gefunden"));
                        a.setGameMode(GameMode.SPECTATOR);
                    }
                }
            }
        }
    }

}
