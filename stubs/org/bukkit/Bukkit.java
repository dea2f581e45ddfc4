// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

/** The plug-in's way to the running server (standin.Server). */
public final class Bukkit {

    private Bukkit() {
    }

    /** The worlds' folders lie in the server folder, the working directory. */
    public static File getWorldContainer() {
        return new File(".");
    }

    public static ConsoleCommandSender getConsoleSender() {
        return Server.get().console;
    }

    public static PluginManager getPluginManager() {
        return Server.get().pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return Server.get().scheduler;
    }

    /** A copy, so players may leave while a caller walks through it. */
    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(Server.get().players);
    }

    public static int broadcastMessage(String message) {
        return Server.get().broadcast(message);
    }

    public static World getWorld(String name) {
        for (World world : Server.get().worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    public static List<World> getWorlds() {
        return new ArrayList<>(Server.get().worlds);
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color, style);
    }

    /**
     * The owner is dropped here; in Bukkit the inventory's holder gives it back.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static Spigot spigot() {
        return new Spigot();
    }

    public static class Spigot {

        /** Like a server that has no restart script: the plug-in is disabled and the server stops. */
        public void restart() {
            Server.get().print("server: restart: no restart script, stopping");
            Server.get().stop();
        }
    }
}
