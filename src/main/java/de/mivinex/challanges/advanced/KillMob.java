/*
 * Runs a round in which players race to kill a target mob type, following the same structure as
 * the block round. Once start() has created the boss bar, a repeating task shows the current
 * target EntityType. While the timer runs, the task draws a random type whenever none is set. The
 * death listener gives one point to a survival-mode player who killed an entity of that type,
 * clears the target and refreshes the snapshot. Points are kept per UUID in mobs.yml, separately
 * from the block points, and the winner lookup returns a draw marker when two players share the
 * highest score.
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
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class KillMob implements Listener {

    public static BossBar bossBar;
    String MobName, MobNameOriginal;
    /**
     * A null value means there is no target yet; the task fills it on the next running tick, and
     * each scoring kill sets it back to null.
     */
    public static EntityType forcedMob;

    private Main plugin;

    public int scheduler;

    /**
     * Snapshot of saved points keyed by Player object, filled only by setHighestPlayer.
     */
    public static HashMap<Player, Integer> pointsList = new HashMap<>();

    public static File folder = new File("plugins/QUtils/");
    public static File file = new File("plugins/QUtils/mobs.yml");
    /**
     * Loaded once, when the class is initialised, from mobs.yml, separately from the block points
     * file.
     */
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public KillMob(Main plugin) {
        this.plugin = plugin;
    }

    public void start() {
        forcedMob = null;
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
        // Repeats about once per second on the main server thread, starting immediately.
        scheduler = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {

                if (Config.killMob) {

                    for (Player all : Bukkit.getOnlinePlayers()) {
                        bossBar.addPlayer(all);
                    }

                    if (Timer.isRunning()) {
                        if (forcedMob == null) {
                            bossBar.setColor(BarColor.BLUE);
                            bossBar.setTitle("§9§lLade Anweisung...");
                            bossBar.setProgress(1);

                            forcedMob = Utils.getRandomEntityType();
                            MobNameOriginal = forcedMob.toString();

                            // For example, an EntityType named ZOMBIE_VILLAGER becomes "zombie
                            // villager" for display.
                            MobName = MobNameOriginal.replace("_", " ").toLowerCase();

                            bossBar.setTitle("§7Aktuelles Mob: §9§l" + Utils.lower2Upper(MobName));
                            Bukkit.broadcastMessage(Main.getPrefix("Utils", "§7Ein neues Mob wurde geladen: §9§l" + Utils.lower2Upper(MobName)));
                        } else {
                            bossBar.setTitle("§7Aktuelles Mob: §9§l" + Utils.lower2Upper(MobName));
                            bossBar.setColor(BarColor.BLUE);
                        }
                    } else {
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setTitle("Der Timer ist pausiert.");
                        bossBar.setProgress(1);
                    }
                }else {
                    // Once the mode is switched off, the task hides the bar and cancels its own
                    // id; start() has to run again to resume the round.
                    bossBar.setVisible(false);
                    Bukkit.getScheduler().cancelTask(scheduler);
                }
            }

        }, 0, 20L);
    }

    @EventHandler
    public void onKill(EntityDeathEvent e) {

        if (Config.killMob) {
        if (Timer.isRunning()) {
        // getKiller is null when no player made the kill, and instanceof is false for null, so
        // those deaths are ignored.
        if(e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();

                    if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                        if (forcedMob != null && e.getEntity().getType() == forcedMob) {
                            // The name is built before forcedMob is cleared, because the broadcast
                            // below needs it.
                            String mobName = forcedMob.toString().replace("_", " ").toLowerCase();

                            forcedMob = null;
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
                                all.sendMessage(Main.getPrefix("Utils", "§7Der Spieler §9§l" + p.getName() + " §7hat das Mob §9§l" + Utils.lower2Upper(mobName) + " §7gekillt. Das neue Mob wird geladen..."));
                            }

                            // The total is saved immediately and read back, so a player's first
                            // kill shows the singular message.
                            addPoint(p.getUniqueId(), 1);
                            if (getPoints(p.getUniqueId()) == 1) {
                                p.sendMessage(Main.getPrefix("Utils", "§7Du hast das aktuelle Mob getötet und hast nun §9§leinen §7Punkt"));
                            } else {
                                p.sendMessage(Main.getPrefix("Utils", "§7Du hast das aktuelle Mob getötet und hast nun §9§l" + getPoints(p.getUniqueId()) + " §7Punkte"));
                            }
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                setHighestPlayer(all);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void save() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: with A:5 and B:5, the entry for A paired with the online player B gives the draw
     * marker; with A:5 and B:3, no such pair exists, so A's name is returned; with only one player
     * online, no draw can be found.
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

        for (Entry<Player, Integer> e2 : pointsList.entrySet()) {
            for (Player all : Bukkit.getOnlinePlayers()) {
                // A draw is another player who holds the highest points too.
                if (!e2.getKey().getUniqueId().equals(all.getUniqueId()) && e2.getValue() == highestPoints && getPoints(all.getUniqueId()) == highestPoints) {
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
     * Creates the folder and mobs.yml when they are missing, then writes the current configuration
     * into the file.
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

    /**
     * A missing key reads as 0, so the first point stores 1, and each call saves the file.
     */
    public static void addPoint(UUID uuid, int points) {
        cfg.set("Points." + uuid.toString(), getPoints(uuid) + points);
        save();
    }

    public static Integer getPoints(UUID uuid) {
        return cfg.getInt("Points." + uuid.toString());
    }

    public static Integer getPlayers() {
        return cfg.contains("Points") ? cfg.getConfigurationSection("Points").getKeys(false).size() : 0;
    }

    /**
     * Returns the larger of 200 and p's points; the loop repeats the same comparison getPlayers()
     * times.
     */
    public static Integer getPlayers2(Player p) {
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
        return cfg.contains("Points." + uuid.toString());
    }

    public static void setHighestPlayer(Player p) {
        // A rejoined player's earlier Player object is dropped, so each player keeps one entry.
        pointsList.keySet().removeIf(player -> player != p && player.getUniqueId().equals(p.getUniqueId()));
        pointsList.put(p, getPoints(p.getUniqueId()));
    }

    /**
     * Uses the last snapshot without refreshing it; it returns all players at the highest value,
     * or an empty list when the map is empty.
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
