// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

    /**
     * Fewer causes than Bukkit's DamageCause, which also has SUICIDE and DRYOUT.
     */
    public enum DamageCause {
        BLOCK_EXPLOSION, CONTACT, CRAMMING, CUSTOM, DRAGON_BREATH, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION, FALL,
        FALLING_BLOCK, FIRE, FIRE_TICK, HOT_FLOOR, LAVA, LIGHTNING, MAGIC, MELTING, POISON, PROJECTILE, STARVATION,
        SUFFOCATION, THORNS, VOID, WITHER
    }

    private final Entity entity;
    private final DamageCause cause;
    private final double damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    /** No armour or effects here, so all the damage is final. */
    public double getFinalDamage() {
        return damage;
    }
}
