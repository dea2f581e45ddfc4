// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** A boss bar: its players online see its title, or that it is hidden, each time that changes. */
public class BossBar {
    private String title;
    private boolean visible = true;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        showAll();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        showAll();
    }

    /** Colour and progress are not shown here. */
    public void setColor(BarColor color) {
    }

    /**
     * Ignored here; Bukkit keeps it and throws for progress outside 0 to 1.
     */
    public void setProgress(double progress) {
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        show(player);
    }

    private void showAll() {
        for (Player player : players) {
            show(player);
        }
    }

    private void show(Player player) {
        if (Bukkit.getOnlinePlayers().contains(player)) {
            player.showChanged(this, "bossbar", visible ? title : "(hidden)");
        }
    }
}
