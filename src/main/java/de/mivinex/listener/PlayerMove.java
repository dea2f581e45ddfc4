/*
 * Applies three look-based challenges on every player move event, which Bukkit also fires when
 * only the head turns. Each handler runs only for a survival player while the timer runs. It scans
 * entities near that player and tests only those whose type is in the shared static entities list,
 * asking Utils.isLookingAtEntity whether the player looks at them. Depending on which Config flag
 * is on, looking kills the player, turns the entity into a block, or launches the player upward.
 * The list is empty until addEntities is called, and until then every handler does nothing.
 */
package de.mivinex.listener;

import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class PlayerMove implements Listener {

    /**
     * Holds the mob types that trigger the three handlers. Every listed type is a living entity,
     * which the LivingEntity casts below rely on.
     */
    public static ArrayList<EntityType> entities = new ArrayList<>();

    /**
     * Appends without clearing, so a second call adds every type again. contains still works; the
     * list only grows.
     */
    public static void addEntities() {
        entities.add(EntityType.CREEPER);
        entities.add(EntityType.ZOMBIE);
        entities.add(EntityType.BEE);
        entities.add(EntityType.ENDERMITE);
        entities.add(EntityType.BLAZE);
        entities.add(EntityType.HORSE);
        entities.add(EntityType.MULE);
        entities.add(EntityType.TURTLE);
        entities.add(EntityType.MAGMA_CUBE);
        entities.add(EntityType.PIGLIN_BRUTE);
        entities.add(EntityType.PIG);
        entities.add(EntityType.COW);
        entities.add(EntityType.SHEEP);
        entities.add(EntityType.SKELETON);
        entities.add(EntityType.ZOMBIE_HORSE);
        entities.add(EntityType.BAT);
        entities.add(EntityType.CAT);
        entities.add(EntityType.CAVE_SPIDER);
        entities.add(EntityType.SPIDER);
        entities.add(EntityType.DOLPHIN);
        entities.add(EntityType.COD);
        entities.add(EntityType.DONKEY);
        entities.add(EntityType.DROWNED);
        entities.add(EntityType.ELDER_GUARDIAN);
        entities.add(EntityType.ENDERMAN);
        entities.add(EntityType.EVOKER);
        entities.add(EntityType.RAVAGER);
        entities.add(EntityType.ZOMBIFIED_PIGLIN);
        entities.add(EntityType.VILLAGER);
        entities.add(EntityType.ZOMBIE_VILLAGER);
        entities.add(EntityType.FOX);
        entities.add(EntityType.WOLF);
        entities.add(EntityType.GHAST);
        entities.add(EntityType.GUARDIAN);
        entities.add(EntityType.HUSK);
        entities.add(EntityType.HOGLIN);
        entities.add(EntityType.IRON_GOLEM);
        entities.add(EntityType.OCELOT);
        entities.add(EntityType.PANDA);
        entities.add(EntityType.LLAMA);
        entities.add(EntityType.WITHER_SKELETON);
        entities.add(EntityType.WITCH);
        entities.add(EntityType.WANDERING_TRADER);
        entities.add(EntityType.TROPICAL_FISH);
        entities.add(EntityType.PUFFERFISH);
        entities.add(EntityType.SNOWMAN);
        entities.add(EntityType.SQUID);
        entities.add(EntityType.RABBIT);
        entities.add(EntityType.SALMON);
        entities.add(EntityType.STRIDER);
        entities.add(EntityType.CHICKEN);
        entities.add(EntityType.PIGLIN);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        if(Config.lookToEntityDeath){
            if(Timer.isRunning()) {
                if(p.getGameMode().equals(GameMode.SURVIVAL)){
                    // getNearbyEntities takes half-extents, so this searches a 200 by 200 by 200
                    // block box centred on the player on every move event.
                    for(Entity es : p.getNearbyEntities(100, 100, 100)){
                        if(entities.contains(es.getType())){
                            LivingEntity entity = (LivingEntity) es;
                            // The loop does not stop at a hit, so each entity being looked at sets
                            // health to zero again in the same event.
                            if(Utils.isLookingAtEntity(p, entity, 100)) {
                                p.setHealth(0.0D);
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onMedusa(PlayerMoveEvent e){
        Player p = e.getPlayer();
        if(Config.medusa){
            if(Timer.isRunning()) {
                if(p.getGameMode().equals(GameMode.SURVIVAL)){
                    for(Entity es : p.getNearbyEntities(100, 100, 100)){
                        if(entities.contains(es.getType())){
                            LivingEntity entity = (LivingEntity) es;
                            if(Utils.isLookingAtEntity(p, entity, 100)) {
                                // The body runs once per online player, not once for the looker.
                                // Each pass picks a block near that player, writes it over the
                                // entity's position and plays the sound to that player alone. The
                                // last player's pick is the block that remains.
                                for(Player a : Bukkit.getOnlinePlayers()){
                                    int randX, randY, randZ;
                                    Material material = Material.AIR;
                                    Location loc = a.getLocation();
                                    // pick random positions near the player until a solid block is found; over the
                                    // void or in a sparse region none may be, and after 1000 tries it is stone
                                    int tries = 0;
                                    while (!material.isSolid() && tries++ < 1000) {
                                        // nextInt excludes its upper bound. For a player at block
                                        // X 100 the range is 80 to 119, so the square is 40 blocks
                                        // wide. Y is always 20 to 69, whatever the player's
                                        // height.
                                        randX = ThreadLocalRandom.current().nextInt(loc.getBlockX() - 20, loc.getBlockX() + 20);
                                        randY = ThreadLocalRandom.current().nextInt(20, 70);
                                        randZ = ThreadLocalRandom.current().nextInt(loc.getBlockZ() - 20, loc.getBlockZ() + 20);
                                        material = a.getWorld().getBlockAt(randX, randY, randZ).getType();
                                    }
                                    if (!material.isSolid()) {
                                        material = Material.STONE;
                                    }
                                    // Replaces the block at the entity's block position with the
                                    // chosen material, and the entity is removed below, leaving
                                    // that block where it stood.
                                    es.getWorld().getBlockAt(es.getLocation().getBlockX(), es.getLocation().getBlockY(), es.getLocation().getBlockZ()).setType(material);
                                    a.playSound(loc, Sound.BLOCK_BEACON_POWER_SELECT,1,1);
                                    es.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onFly(PlayerMoveEvent e){
        Player p = e.getPlayer();
        if(Config.lookToEntityFly){
            if(Timer.isRunning()) {
                if(p.getGameMode().equals(GameMode.SURVIVAL)){
                    for(Entity es : p.getNearbyEntities(100, 100, 100)){
                        if(entities.contains(es.getType())){
                            LivingEntity entity = (LivingEntity) es;
                            if(Utils.isLookingAtEntity(p, entity, 100)) {
                                // Sets, not adds, an upward velocity of 3 blocks per tick. Move
                                // events keep firing while the player rises, so the launch is
                                // renewed as long as they still look at a listed mob.
                                p.setVelocity(new Vector(0,3,0));
                            }
                        }
                    }
                }
            }
        }
    }

}
