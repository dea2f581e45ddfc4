// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

/** A part of the entity types: the ones QUtils names, each with whether it is alive. */
public enum EntityType {
    AREA_EFFECT_CLOUD(false), ARROW(false), DROPPED_ITEM(false), ENDER_CRYSTAL(false), ENDER_SIGNAL(false),
    BAT, BEE, BLAZE, CAT, CAVE_SPIDER, CHICKEN, COD, COW, CREEPER, DOLPHIN, DONKEY, DROWNED, ELDER_GUARDIAN, ENDER_DRAGON,
    ENDERMAN, ENDERMITE, EVOKER, FOX, GHAST, GIANT, GUARDIAN, HOGLIN, HORSE, HUSK, ILLUSIONER, IRON_GOLEM, LLAMA, MAGMA_CUBE,
    MULE, OCELOT, PANDA, PIG, PIGLIN, PIGLIN_BRUTE, PLAYER, PUFFERFISH, RABBIT, RAVAGER, SALMON, SHEEP, SKELETON, SNOWMAN,
    SPIDER, SQUID, STRIDER, TROPICAL_FISH, TURTLE, VILLAGER, WANDERING_TRADER, WITCH, WITHER, WITHER_SKELETON, WOLF, ZOMBIE,
    ZOMBIE_HORSE, ZOMBIE_VILLAGER, ZOMBIFIED_PIGLIN;

    private final boolean alive;

    EntityType() {
        this(true);
    }

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
