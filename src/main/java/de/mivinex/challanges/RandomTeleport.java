/*
 * While the random-teleport setting is on and the timer runs, damage with a final amount above
 * zero moves every online player to one new spot. The spot starts from the damaged player's block
 * position, offset by Utils.rndmInt(0, 200) on x and z. Its y is climbed out of solid blocks and
 * then lowered until it stands on solid ground. After that, the unsafe check and the bedrock check
 * can shift or redraw x and z. The list of unsafe ground materials is filled by the constructor.
 */
package de.mivinex.challanges;

import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class RandomTeleport implements Listener {
    /**
     * Ground materials that make a spot unsafe. The list is filled only in the constructor, so
     * isBlockUnsafe checks an empty list until a RandomTeleport has been created.
     */
    public static ArrayList<Material> unsafe_Materials = new ArrayList<>();
    
    public RandomTeleport() {
        unsafe_Materials.add(Material.LAVA);
        unsafe_Materials.add(Material.LEGACY_STATIONARY_LAVA);
        unsafe_Materials.add(Material.FIRE);
        unsafe_Materials.add(Material.BEDROCK);
        unsafe_Materials.add(Material.LEGACY_LAVA);
    }
    
    @EventHandler
    public void onDamage(final EntityDamageEvent e) {
        if (Config.randomTeleport && Timer.running) {
            if (!(e.getEntity() instanceof Player)) {
                return;
            }
            // Damage that ends up as zero, such as a fully blocked hit, triggers no teleport.
            if (e.getFinalDamage() > 0.0) {
                final Player p = (Player)e.getEntity();
                teleport(p);
            }
        }
    }
    
    public static void teleport(final Player p) {
        final World w = p.getWorld();
        int x = p.getLocation().getBlockX() + Utils.rndmInt(0, 200);
        int y = p.getLocation().getBlockY();
        int z = p.getLocation().getBlockZ() + Utils.rndmInt(0, 200);
        final int origX = p.getLocation().getBlockX();
        final int origY = p.getLocation().getBlockY();
        final int origZ = p.getLocation().getBlockZ();
        final Location location = p.getLocation();
        // Target terrain higher than the player's height is climbed first, so the spot is not inside it.
        while (w.getBlockAt(x, y, z).getType().isSolid() && y < w.getMaxHeight()) {
            ++y;
        }
        // Lowers y until the block below is solid. If y drops below 0 without finding ground, it
        // falls back to the player's original height.
        while (isBlockAboveAir(w, x, y, z)) {
            --y;
            if (y < 0) {
                y = origY;
                break;
            }
        }
        if (isBlockUnsafe(w, x, y, z)) {
            // Moves one block away by comparing the rounded and the floored coordinate. For
            // example, a player at x=10.7 has origX 10 and round 11, so x moves +1. At x=10.3 both
            // are 10, so x moves −1.
            x = ((Math.round(location.getX()) == origX) ? (x - 1) : (x + 1));
            z = ((Math.round(location.getZ()) == origZ) ? (z - 1) : (z + 1));
        }
        // Draws new x and z but keeps y. Neither this spot nor the shifted one above is tested
        // again.
        if (isBlockBeneathBedrock(w, x, y, z)) {
            x = p.getLocation().getBlockX() + Utils.rndmInt(0, 200);
            z = p.getLocation().getBlockZ() + Utils.rndmInt(0, 200);
        }
        final Location newLocation = new Location(w, x, y, z, p.getLocation().getYaw(), p.getLocation().getPitch());
        // Everyone lands on the same location and hears the enderman teleport sound there.
        for (final Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            onlinePlayer.teleport(newLocation);
            onlinePlayer.playSound(onlinePlayer.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
        }
    }
    
    public static boolean isBlockAboveAir(final World world, final int x, final int y, final int z) {
        // Any y above the world's max height also counts as standing over air.
        return y > world.getMaxHeight() || !world.getBlockAt(x, y - 1, z).getType().isSolid();
    }
    
    public static boolean isBlockUnsafe(final World world, final int x, final int y, final int z) {
        final Block block = world.getBlockAt(x, y, z);
        final Block below = world.getBlockAt(x, y - 1, z);
        final Block above = world.getBlockAt(x, y + 1, z);
        // True when the ground block is listed or is bedrock, when the feet or head block is
        // solid, or when the block below is not solid.
        return RandomTeleport.unsafe_Materials.contains(below.getType()) || block.getType().isSolid() || above.getType().isSolid() || isBlockAboveAir(world, x, y, z) || below.getType() == Material.BEDROCK;
    }
    
    public static boolean isBlockBeneathBedrock(final World world, final int x, final int y, final int z) {
        final Block below = world.getBlockAt(x, y - 1, z);
        return below.getType() == Material.BEDROCK;
    }
}
