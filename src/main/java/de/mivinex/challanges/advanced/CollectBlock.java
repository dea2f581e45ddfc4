/*
 * Runs a round in which players race to obtain a target block. Once start() has created the boss
 * bar, a repeating task shows the current target Material to every online player. While the timer
 * runs, the task draws a random target whenever none is set. The pickup, craft and inventory-click
 * listeners give one point to a survival-mode player whose item type matches the target. They then
 * clear the target, so the next tick draws a new one, and refresh the pointsList snapshot. Points
 * are stored per UUID under "Points.<uuid>" in blocks.yml and saved on every change, and the
 * winner lookups read the highest value in the snapshot.
 */
package de.mivinex.challanges.advanced;

import de.mivinex.Main;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class CollectBlock implements Listener {

    /**
     * Shared by all instances: start() replaces it, and the scheduled task reads it on every tick.
     */
    public static BossBar bossBar;
    /**
     * Set only by this instance's task when it draws a new target; the title refresh in the else
     * branch reuses them.
     */
    String BlockName, BlockNameOriginal;
    /**
     * A null value means there is no target yet; each scoring event sets it back to null so the
     * task draws a replacement.
     */
    public static Material block;

    private Main plugin;

    /**
     * Holds the id of the task most recently started by update(); the task passes it to cancelTask
     * to stop itself.
     */
    public int scheduler;

    /**
     * Snapshot of points per player, refreshed through setHighestPlayer; keyed by Player object,
     * so a rejoining player's entry moves to the new object.
     */
    public static HashMap<Player, Integer> pointsList = new HashMap<>();

    public static File folder = new File("plugins/QUtils/");
    public static File file = new File("plugins/QUtils/blocks.yml");
    /**
     * Loaded once, when the class is initialised; if blocks.yml does not exist yet, the
     * configuration starts empty.
     */
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public CollectBlock(Main plugin) {
        this.plugin = plugin;
    }

    public void start() {
        // Clearing the target makes the first tick that runs with the timer active draw a fresh
        // block.
        block = null;
        // The bar of an earlier start() is hidden, so it does not stay on screen.
        if (bossBar != null) {
            bossBar.setVisible(false);
        }
        bossBar = Bukkit.createBossBar("Der Timer ist pausiert.", BarColor.WHITE, BarStyle.SOLID);
        bossBar.setVisible(true);

        for (Player all : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(all);
        }

        update();
    }

    public void update() {
        // A delay of 0 and a period of 20 ticks run the body at once and then about once per
        // second on the main server thread.
        scheduler = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {

                if (Config.collectBlock) {

                    // Adding every online player on each tick lets players who joined after
                    // start() see the bar as well.
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        bossBar.addPlayer(all);
                    }

                    if (Timer.isRunning()) {
                        if (block == null) {
                            bossBar.setColor(BarColor.BLUE);
                            bossBar.setTitle("§9§lLade Anweisung...");
                            bossBar.setProgress(1);

                            block = Utils.getRandomBlock();
                            BlockNameOriginal = block.toString();

                            // For example, a Material whose name is OAK_LOG becomes "oak log"
                            // before lower2Upper formats it for display.
                            BlockName = BlockNameOriginal.replace("_", " ").toLowerCase();

                            bossBar.setTitle("§7Aktueller Block: §9§l" + Utils.lower2Upper(BlockName));
                            Bukkit.broadcastMessage(Main.getPrefix("Utils", "§7Ein neuer Block wurde geladen: §9§l" + Utils.lower2Upper(BlockName)));
                        } else {
                            // The title is rewritten on every tick, which also turns the bar blue
                            // again after a pause.
                            bossBar.setTitle("§7Aktueller Block: §9§l" + Utils.lower2Upper(BlockName));
                            bossBar.setColor(BarColor.BLUE);
                        }
                    } else {
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setTitle("Der Timer ist pausiert.");
                        bossBar.setProgress(1);
                    }
                }else {
                    // Once the mode is switched off, the task hides the bar and cancels itself;
                    // start() has to run again to resume the round.
                    bossBar.setVisible(false);
                    Bukkit.getScheduler().cancelTask(scheduler);
                }
            }

        }, 0, 20L);
    }

    @EventHandler
    public void onPickUpItem(PlayerPickupItemEvent e) {
        Material item = e.getItem().getItemStack().getType();
        Player p = e.getPlayer();

        if (Config.collectBlock) {
            if (Timer.isRunning()) {
                if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                    // Because the first match clears block, a second matching event before the
                    // next tick scores nothing.
                    if (block != null && item == block) {

                        // The name is built before block is cleared, because the broadcast below
                        // needs it.
                        String blockName = block.toString().replace("_", " ").toLowerCase();

                        block = null;
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
                            all.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat den Block §9§l" + Utils.lower2Upper(blockName) + " §7gefunden. Der neue Block wird geladen..."));
                        }

                        // addPoint writes the new total to file, so getPoints reads it back at
                        // once; a player's first point gives 1 and the singular message.
                        addPoint(p.getUniqueId(), 1);
                        if (getPoints(p.getUniqueId()) == 1) {
                            p.sendMessage(Main.getPrefix("Utils", "§7Du hast den aktuellen Block gefunden und hast nun §9§leinen §7Punkt"));
                        } else {
                            p.sendMessage(Main.getPrefix("Utils", "§7Du hast den aktuellen Block gefunden und hast nun §9§l" + getPoints(p.getUniqueId()) + " §7Punkte"));
                        }
                        // Refreshing the snapshot lets the winner lookups see the new total.
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            setHighestPlayer(all);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent e) {
        // The crafted result's type is checked, so crafting the target scores the same as picking
        // it up.
        Material item = e.getCurrentItem().getType();
        Player p = (Player) e.getWhoClicked();

        if (Config.collectBlock) {
            if (Timer.isRunning()) {
                if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                    if (block != null && item == block) {

                        String blockName = block.toString().replace("_", " ").toLowerCase();

                        block = null;
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
                            all.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat den Block §9§l" + Utils.lower2Upper(blockName) + " §7gefunden. Der neue Block wird geladen..."));
                        }

                        addPoint(p.getUniqueId(), 1);
                        if (getPoints(p.getUniqueId()) == 1) {
                            p.sendMessage(Main.getPrefix("Utils", "§7Du hast den aktuellen Block gefunden und hast nun §9§leinen §7Punkt"));
                        } else {
                            p.sendMessage(Main.getPrefix("Utils", "§7Du hast den aktuellen Block gefunden und hast nun §9§l" + getPoints(p.getUniqueId()) + " §7Punkte"));
                        }
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            setHighestPlayer(all);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        // clicks outside the inventory or on empty slots carry no item
        if (e.getCurrentItem() == null) {
            return;
        }
        // The check applies to any clicked slot holding the target, including items already in the
        // player's inventory.
        Material item = e.getCurrentItem().getType();
        Player p = (Player) e.getWhoClicked();

        if (Config.collectBlock) {
            if (Timer.isRunning()) {
                if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                    if (block != null && item == block) {

                        String blockName = block.toString().replace("_", " ").toLowerCase();

                        block = null;
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
                            all.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat den Block §9§l" + Utils.lower2Upper(blockName) + " §7gefunden. Der neue Block wird geladen..."));
                        }

                        addPoint(p.getUniqueId(), 1);
                        if (getPoints(p.getUniqueId()) == 1) {
                            p.sendMessage(Main.getPrefix("Utils", "§7Du hast den aktuellen Block gefunden und hast nun §9§leinen §7Punkt"));
                        } else {
                            p.sendMessage(Main.getPrefix("Utils", "§7Du hast den aktuellen Block gefunden und hast nun §9§l" + getPoints(p.getUniqueId()) + " §7Punkte"));
                        }
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            setHighestPlayer(all);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the whole configuration to blocks.yml; an IOException is printed, and the points in
     * memory stay as they are.
     */
    public static void save() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: for snapshot points {A:3, B:5, C:5}, the first loop finds 5 and the second returns
     * B or C.
     */
    public static String getWinnerNames(Player p) {
        for (Player all : Bukkit.getOnlinePlayers()) {
            setHighestPlayer(all);
        }
        int highestPoints = 0;
        Player winnersPlayer = p;

        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            if (e.getValue() > highestPoints) {
                highestPoints = e.getValue();
            }
        }
        List<Player> winners = new ArrayList<>();
        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            if (e.getValue() == highestPoints) {
                winners.add(e.getKey());
                winnersPlayer = e.getKey();
            }
        }
        // Returns a player with the highest points (of several, the last iterated; HashMap
        // iteration order is not defined), or p when pointsList is empty.
        return winnersPlayer.getPlayer().getName();
    }

    /**
     * Example: with A:5 and B:5, if getWinnerNames names B, then A has 5 but is not named, so the
     * draw marker is returned; with A:5 and B:3, A is named and B's 3 does not match, so A's name
     * is returned.
     */
    public static String getWinnerNames2(Player p) {
        for (Player all : Bukkit.getOnlinePlayers()) {
            setHighestPlayer(all);
        }
        int highestPoints = 0;
        Player winnersPlayer = p;

        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            if (e.getValue() > highestPoints) {
                highestPoints = e.getValue();
            }
        }

        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            for (Player all : Bukkit.getOnlinePlayers()) {
                // A draw is a player with the highest points who is not the one getWinnerNames names.
                if (getPoints(all.getUniqueId()) == highestPoints && !getWinnerNames(all).equals(all.getName())) {
                    return "UnentschiedenLOL";
                }
            }
        }
        List<Player> winners = new ArrayList<>();
        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            if (e.getValue() == highestPoints) {
                winners.add(e.getKey());
                winnersPlayer = e.getKey();
            }
        }
        return winnersPlayer.getPlayer().getName();
    }

    /**
     * File.mkdir creates only the last directory, so the plugins folder has to exist already;
     * save() then writes the current configuration into the file.
     */
    public static void createFiles() {
        if (!folder.exists()) {
            folder.mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        save();
    }

    public static void addPoint(UUID uuid, int points) {
        // A missing key reads as 0, so the first point stores 1; a stored value of 4 plus 1 stores
        // 5 and saves the file.
        cfg.set("Points." + uuid.toString(), getPoints(uuid) + points);
        save();
    }

    public static Integer getPoints(UUID uuid) {
        // getInt returns 0 when the path is absent, so players who have not scored read as 0
        // instead of null.
        return cfg.getInt("Points." + uuid.toString());
    }

    public static Integer getPlayers() {
        // Counts the UUID keys directly under Points, and returns 0 if that section has never been
        // written.
        return cfg.contains("Points") ? cfg.getConfigurationSection("Points").getKeys(false).size() : 0;
    }

    public static Integer getPlayers2(Player p) {
        // The result is the larger of 200 and p's points, for example 250 for 250 and 200 for 30;
        // with no stored players the loop does not run and 200 is returned.
        int max = 200;

        for (int i = 0; i < getPlayers(); i++) {

            if (getPoints(p.getUniqueId()) > max) {
                max = getPoints(p.getUniqueId());
            }
        }
        return max;
    }

    public static void setPoints(UUID uuid, int points) {
        cfg.set("Points." + uuid.toString(), points);
        save();
    }

    public static boolean existsInConfig(UUID uuid) {
        // Returns true for any stored entry, even one whose value is 0.
        return cfg.contains("Points." + uuid.toString());
    }

    public static void setHighestPlayer(Player p) {
        // Stores the player's current saved points; existing keys are overwritten.
        // A rejoined player's earlier Player object is dropped, so each player keeps one entry.
        pointsList.keySet().removeIf(player -> player != p && player.getUniqueId().equals(p.getUniqueId()));
        pointsList.put(p, getPoints(p.getUniqueId()));
    }

    /**
     * Reads the snapshot as it stands, without refreshing it, and returns every tied player; an
     * empty map gives an empty list, and if all players have 0, all entries are returned.
     */
    public List<Player> getWinners() {
        int highestPoints = 0;

        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            if (e.getValue() > highestPoints) {
                highestPoints = e.getValue();
            }
        }

        List<Player> winners = new ArrayList<>();

        for (Entry<Player, Integer> e : pointsList.entrySet()) {
            if (e.getValue() == highestPoints) {
                winners.add(e.getKey());
            }
        }
        return winners;
    }

}
