// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** A flat world: bedrock at y 0, stone up to y 63, air above, 256 high; changed blocks are kept. */
public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final String name;
    private final long seed;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<String, Material> changedBlocks = new HashMap<>();
    /** The entities of this world other than players, who are the server's. */
    public final List<Entity> entities = new ArrayList<>();

    public World(String name, long seed) {
        this.name = name;
        this.seed = seed;
    }

    public String getName() {
        return name;
    }

    public long getSeed() {
        return seed;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public int getMaxHeight() {
        return 256;
    }

    public Location getSpawnLocation() {
        // A fixed spawn here; Bukkit gives the world's own spawn point, which setSpawnLocation can
        // move.
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        Material changed = changedBlocks.get(x + "," + y + "," + z);
        if (changed != null) {
            return changed;
        }
        return y == 0 ? Material.BEDROCK : y > 0 && y < 64 ? Material.STONE : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        changedBlocks.put(x + "," + y + "," + z, type);
    }

    /** Every player in this world sees the particles. */
    public void spawnParticle(Particle particle, Location location, int count) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                player.show("particle", count + " " + particle + " at " + location);
            }
        }
    }
}
