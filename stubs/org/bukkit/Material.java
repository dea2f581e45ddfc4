// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit;

/** A part of the materials: the ones QUtils names, and enough solid blocks to draw from. */
public enum Material {
    // blocks that are not solid
    AIR(false), FIRE(false), LAVA(false), WATER(false), TORCH(false), LEGACY_LAVA(false), LEGACY_STATIONARY_LAVA(false),
    // solid blocks
    BARRIER(true), BEACON(true), BEDROCK(true), BLACK_STAINED_GLASS_PANE(true), BLUE_ICE(true), BOOKSHELF(true),
    CHAIN_COMMAND_BLOCK(true), COBBLESTONE(true), COMMAND_BLOCK(true), CRAFTING_TABLE(true), DIAMOND_BLOCK(true), DIRT(true), DRAGON_EGG(true),
    DRAGON_HEAD(true), ENCHANTING_TABLE(true), FURNACE(true), GLASS(true), GOLD_BLOCK(true), GRASS_BLOCK(true), HOPPER(true),
    INFESTED_STONE(true), IRON_BLOCK(true), NETHERITE_BLOCK(true), OAK_LOG(true), OAK_PLANKS(true), OBSIDIAN(true),
    PLAYER_HEAD(true), REPEATING_COMMAND_BLOCK(true), SAND(true), STONE(true), STONE_BRICKS(true), STRUCTURE_BLOCK(true),
    WITHER_SKELETON_SKULL(true), ZOMBIE_HEAD(true),
    // items
    CLOCK, COMMAND_BLOCK_MINECART, COMPASS, DIAMOND, ENDER_EYE, ENDER_PEARL, FEATHER, GLISTERING_MELON_SLICE, NAME_TAG,
    PAPER, STICK, TRIDENT, TURTLE_HELMET, WRITTEN_BOOK;

    private final boolean block;
    private final boolean solid;

    Material() {
        this.block = false;
        this.solid = false;
    }

    Material(boolean solid) {
        this.block = true;
        this.solid = solid;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isSolid() {
        return solid;
    }
}
