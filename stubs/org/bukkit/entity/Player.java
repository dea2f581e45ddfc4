// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

import standin.Server;

/** A player: everything shown to it is recorded in shown, as "kind: text", and printed by the server. */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private boolean op;
    private Vector velocity = new Vector(0, 0, 0);
    public final List<String> shown = new ArrayList<>();
    private final Map<Object, String> lastShown = new HashMap<>();

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The offline-mode id, the same for a name on every start. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Player getPlayer() {
        return this;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An op has every permission, others none. */
    public boolean hasPermission(String permission) {
        // Bukkit instead grants each permission by its default: some to all, some to ops only,
        // some to none.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        show("chat", message);
    }

    public void sendTitle(String title, String subtitle) {
        sendTitle(title, subtitle, 10, 70, 20);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title", title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound", sound.name());
    }

    public void kickPlayer(String message) {
        show("kick", message.replace("\n", " / "));
        Server.get().quit(this);
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public Vector getVelocity() {
        return velocity;
    }

    /** Health that reaches 0 kills the player, who then respawns at the spawn of the first world. */
    @Override
    public void setHealth(double health) {
        super.setHealth(health);
        // Bukkit leaves a dead player on the death screen until it respawns; here it respawns at
        // once.
        if (health <= 0) {
            Server.get().death(this);
            super.setHealth(20);
            teleport(Server.get().worlds.get(0).getSpawnLocation());
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            if (position == ChatMessageType.ACTION_BAR) {
                showChanged(position, "actionbar", BaseComponent.toPlainText(components));
            } else {
                show("chat", BaseComponent.toPlainText(components));
            }
        }
    }

    public void show(String kind, String text) {
        shown.add(kind + ": " + text);
        Server.get().print(name + " " + kind + ": " + text);
    }

    /** Shows the text only when it differs from what was last shown under that key (action bar, a boss bar). */
    public void showChanged(Object key, String kind, String text) {
        if (!text.equals(lastShown.put(key, text))) {
            show(kind, text);
        }
    }
}
