/*
 * Static helpers for a Bukkit challenge plugin. They build textured player heads, summarise and
 * toggle the challenge, setting and goal flags kept as static fields in Config, pick random mobs
 * and blocks, test whether a player is looking at an entity, broadcast damage and share health,
 * and parse world environments and surface heights. The three changeSearched methods share one
 * pattern: match the typed name without regard to case, flip a Config flag, reply to the player,
 * then reload the matching GUI's items so the menu shows the new state. State is shared only
 * through public static fields, here and in Config, that any caller may read or write.
 */
package de.mivinex.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.mivinex.Main;
import de.mivinex.challanges.ChallengesGUI;
import de.mivinex.challanges.GoalGUI;
import de.mivinex.challanges.OtherSettingsGUI;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.Vector;

@SuppressWarnings({"ConstantConditions","unused","rawtypes","ResultOfMethodCallIgnored","deprecation","UnstableApiUsage"})
public class Utils {

    // Public, mutable list of players shared through this static field. Being an ArrayList,
    // membership checks use equality and the same player can be added twice.
    public static ArrayList<Player> cannotMove = new ArrayList<Player>();
    // Empty until setChallenges overwrites it with a pipe-separated list of names.
    // getActivatedChallenges builds its own local string and never writes this field.
    public static String challenges = "";

    // Returns a PLAYER_HEAD item. An empty textureURL yields a plain head with untouched meta.
    // Otherwise the value is stored as the "textures" property of a fresh GameProfile, which is
    // injected into the skull meta. A null argument throws at isEmpty.
    public static ItemStack getHead(String textureURL) {
        ItemStack skullItem = new ItemStack(Material.PLAYER_HEAD);
        if (textureURL.isEmpty()) {
            return skullItem;
        }
        SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
        // A random UUID gives each created head its own profile. The profile name is left null.
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        profile.getProperties().put("textures", new Property("textures", textureURL));
        Field profileField;
        try {
            // the skull meta has no public setter for the texture profile, so it is set via reflection
            profileField = skullMeta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(skullMeta, profile);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        skullItem.setItemMeta(skullMeta);
        return skullItem;
    }

    // Appends "Name, " for each enabled Config flag in a fixed order, then strips the trailing
    // separator. Example: with findTrident and medusa on, "Trident, Medusa, " becomes "Trident,
    // Medusa". Display names here are partly German and need not match those accepted by
    // changeSearchedChallenge.
    public static String getActivatedChallenges(){
        // This local string hides the static field of the same name; the field is left unchanged.
        String challenges = "";
        if(Config.findTrident){
            challenges = challenges+"Trident, ";
        }
        if(Config.findNetheriteBlock){
            challenges = challenges+"Netherite Block, ";
        }
        if(Config.findEnchanmentTable){
            challenges = challenges+"Enchanting Table, ";
        }
        if(Config.findTurtleHelmet){
            challenges = challenges+"Schildkröten Helm, ";
        }
        if(Config.killMob){
            challenges = challenges+"Töte das angegebene Mob, ";
        }
        if(Config.iceFloor){
            challenges = challenges+"Eisboden, ";
        }
        if(Config.collectBlock){
            challenges = challenges+"Finde den vorgegebenen Block, ";
        }
        if(Config.lookToEntityDeath){
            challenges = challenges+"Blickkontackt mit Entity = Tod, " ;
        }
        if(Config.medusa){
            challenges = challenges+"Medusa, ";
        }
        if(Config.lookToEntityFly){
            challenges = challenges+"Blickkontakt mit Entity = Hoher Sprung, ";
        }
        if(Config.scuffedFlatWorld){
            challenges = challenges+"Random Welt Generation, ";
        }
        if(Config.worldBorder){
            challenges = challenges+"Worldborder, ";
        }
        if(Config.randomTeleport){
            challenges = challenges+"Schaden = Zufälliger Teleport, ";
        }
        // With no flag enabled the string is empty, so removeLastChar calls substring(0, -2). That
        // throws StringIndexOutOfBoundsException, and the catch turns it into "NONE".
        try {
            challenges = removeLastChar(challenges);
        }catch (Exception ex){
            challenges = "NONE";
        }
        return challenges;
    }

    // Trims first but cuts by the untrimmed length minus 2, which removes a trailing ", ".
    // Example: "Trident, " (9 chars) trims to "Trident," and substring(0, 7) gives "Trident".
    // Input shorter than 2 characters throws.
    public static String removeLastChar(String str) {
        return str.trim().substring(0, str.length() - 2);
    }

    // Rejection sampling: draws uniformly from all EntityType values and retries until it finds a
    // living type outside the exclusion list. A new Random is created on each call. The loop only
    // ends because at least one living type is not excluded.
    public static EntityType getRandomEntityType() {
        EntityType mob = null;

        Random random = new Random();

        while (mob == null) {
            mob = EntityType.values()[random.nextInt(EntityType.values().length)];
            if (!mob.isAlive()) {
                mob = null;
            }
            // Bosses and special types are rejected here even when they passed the isAlive check
            // above.
            if (mob == EntityType.ENDER_DRAGON
                    || mob == EntityType.WITHER
                    || mob == EntityType.ENDER_SIGNAL
                    || mob == EntityType.ENDER_CRYSTAL
                    || mob == EntityType.ILLUSIONER
                    || mob == EntityType.GIANT
                    || mob == EntityType.AREA_EFFECT_CLOUD
                    || mob == EntityType.ARROW) {
                mob = null;
            }
        }
        return mob;
    }

    // Lowercases everything, then uppercases the first character, e.g. "eisBODEN" becomes
    // "Eisboden". replaceFirst treats that first character as a regular expression, so the
    // replacement hits the first match of that pattern. An empty string throws at charAt(0).
    public static String lower2Upper(String message) {
        message = message.toLowerCase();
        char newChar = message.charAt(0);
        newChar = Character.toUpperCase(newChar);
        message = message.replaceFirst(String.valueOf(message.charAt(0)), String.valueOf(newChar));
        return message;
    }

    // True only when two tests both pass. The entity must sit within one block of some block on
    // the player's sight line, and the view direction must point at the entity's eyes with a
    // cosine above 0.99, about 8 degrees. The sight line stops at the first non-air block within
    // range, so an entity behind a wall is never matched.
    public static boolean isLookingAtEntity(Player player, LivingEntity entity, int range) {
        Location eye = player.getEyeLocation();
        Vector toEntity = entity.getEyeLocation().toVector().subtract(eye.toVector());
        // Normalising the offset makes the dot product the cosine of the angle between it and the
        // unit view direction.
        double dot = toEntity.normalize().dot(eye.getDirection());

        List<Block> blocksInSight = player.getLineOfSight(null, range);

        ArrayList<Location> sight = new ArrayList<>();
        for (int i = 0; i < blocksInSight.size(); i++) {
            sight.add(blocksInSight.get(i).getLocation());
        }
        int x = entity.getLocation().getBlockX();
        int y = entity.getLocation().getBlockY();
        int z = entity.getLocation().getBlockZ();
        for (int i = 0; i < sight.size(); i++) {
            // Both sides are whole block coordinates, so the differences are integers. The 1.3 and
            // 1.5 limits therefore accept exactly offsets of -1, 0 or 1 on each axis, a 3x3x3
            // neighbourhood.
            if ((Math.abs(x - sight.get(i).getX()) < 1.3)
                    && (Math.abs(y - sight.get(i).getY()) < 1.5)
                    && (Math.abs(z - sight.get(i).getZ()) < 1.3)) {
                // The dot value does not depend on the loop index, so the first matching sight
                // block decides the result.
                return dot > 0.99D;
            }
        }
        return false;
    }

    // Same rejection sampling as getRandomEntityType, over Material values. A draw is kept only if
    // it is a solid block and not in the excluded list. The loop repeats until a draw is accepted.
    public static Material getRandomBlock() {
        Material block = null;

        Random random = new Random();

        while (block == null) {
            block = Material.values()[random.nextInt(Material.values().length)];
            if (!block.isSolid() || !block.isBlock()) {
                block = null;
            }
            if (block == Material.INFESTED_STONE
                    || block == Material.STRUCTURE_BLOCK
                    || block == Material.BARRIER
                    || block == Material.COMMAND_BLOCK
                    || block == Material.CHAIN_COMMAND_BLOCK
                    || block == Material.REPEATING_COMMAND_BLOCK
                    || block == Material.DRAGON_HEAD
                    || block == Material.DRAGON_EGG
                    || block == Material.ENCHANTING_TABLE) {
                block = null;
            }
        }
        return block;
    }

    // Formats with at most two decimals: 2.5 gives "2.5", 3.0 gives "3", 1.234 gives "1.23". It
    // broadcasts only when showDamageInChat is on. The singular "Herz" needs dmg to be exactly 1,
    // so 1.001 shows "1" with the plural.
    public static void chatDamage(Player p, double dmg, String cause) {
        String sdmg = (new DecimalFormat("#.##")).format(dmg);
        if (Config.showDamageInChat) {
            if (dmg == 1) {
                Bukkit.broadcastMessage(Main.getPrefix("Utils",
                        "§9§l" + p.getName() + " §7hat §9§l" + sdmg + " Herz §7Schaden bekommen. §8[§9§l" + cause + "§8]"));
            } else {
                Bukkit.broadcastMessage(Main.getPrefix("Utils",
                        "§9§l" + p.getName() + " §7hat §9§l" + sdmg + " Herzen §7Schaden bekommen. §8[§9§l" + cause + "§8]"));
            }
        }
    }

    // When syncedHealth is on, every other online player in SURVIVAL gets the given health.
    // Players in other modes and p itself (compared by reference) are skipped.
    public static void syncronizeHealth(Player p, double health) {
        if (Config.syncedHealth) {
            for (Player pp : Bukkit.getOnlinePlayers()) {
                if ((pp != p) && (pp.getGameMode().equals(GameMode.SURVIVAL))) {
                    // setHealth rejects values outside zero to maximum health, so the value is
                    // clamped against the base max-health attribute (modifiers ignored). Example:
                    // 25 with a base of 20 sets 20, and -3 sets 0.
                    if (health > pp.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue()) {
                        pp.setHealth(pp.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
                    } else if (health < 0) {
                        pp.setHealth(0);
                    } else {
                        pp.setHealth(health);
                    }
                }
            }
        }
    }

    // Overwrites the shared field with eleven fixed names separated by "|". Each call replaces the
    // previous value.
    public static void setChallenges(){
        challenges ="Trident|Netherite Block|Enchanting Table|Turtle Helmet|Töte das angegebene Mob|Eisboden|Finde den angegebenen Block|Blickkontackt mit Entity = Tod|Medusa|Blickkontackt mit Entity = Hoher Sprung|Random Welt Generation";
    }

    // Finds the challenge by name without regard to case, flips its Config flag and tells p
    // whether it is now active. Unknown names get a "nicht gefunden" reply. The echoed name goes
    // through lower2Upper, so an empty challenge string throws before any reply.
    public static void changeSearchedChallenge(Player p, String challenge) {
        if (challenge.equalsIgnoreCase("Trident")) {
            if (Config.findTrident) {
                Config.findTrident = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.findTrident = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("netherite block")) {
            if (Config.findNetheriteBlock) {
                Config.findNetheriteBlock = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.findNetheriteBlock = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("enchanting table")) {
            if (Config.findEnchanmentTable) {
                Config.findEnchanmentTable = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.findEnchanmentTable = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("schildkröten helm")) {
            if (Config.findTurtleHelmet) {
                Config.findTurtleHelmet = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.findTurtleHelmet = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("töte das angegebene mob")) {
            if (Config.killMob) {
                Config.killMob = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.killMob = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("eisboden")) {
            if (Config.iceFloor) {
                Config.iceFloor = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.iceFloor = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("finde den angegebenen block")) {
            if (Config.collectBlock) {
                Config.collectBlock = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.collectBlock = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("blickkontakt mit entity = tod")) {
            if (Config.lookToEntityDeath) {
                Config.lookToEntityDeath = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.lookToEntityDeath = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("blickkontakt mit entity = hoher sprung")) {
            if (Config.lookToEntityFly) {
                Config.lookToEntityFly = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.lookToEntityFly = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("medusa")) {
            if (Config.medusa) {
                Config.medusa = false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            } else {
                Config.medusa = true;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("random welt generation")) {
                // This name is recognised but changes no flag. It only replies.
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden, kommt aber in einem folgenden Update"));
        }else if (challenge.equalsIgnoreCase("worldBorder")) {
            if(Config.worldBorder){
                Config.worldBorder=false;
                p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §4Inaktiv"));
            }else{
                Config.worldBorder=true;
                p.sendMessage(Main.getPrefix("Utils","§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden und ist nun §2Aktiv"));
            }
        } else if (challenge.equalsIgnoreCase("random welt generation")) {
            p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde gefunden, kommt aber in einem folgenden Update"));
        }
        else if (challenge.equalsIgnoreCase("schaden = zufälliger teleport") || challenge.equalsIgnoreCase("schaden = random teleport")) {
            // Negation toggles the flag. Config.getBool renders the new state for the message.
            Config.randomTeleport = !Config.randomTeleport;
            p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§lSchaden = Zufälliger Teleport §7wurde gefunden und ist nun "+Config.getBool(Config.randomTeleport)));
        }else {
            p.sendMessage(Main.getPrefix("Utils", "§7Die Challenge §9§l" + lower2Upper(challenge) + " §7wurde nicht gefunden"));
        }
        // Runs after every branch, including unknown names, so the challenges menu is rebuilt even
        // when nothing changed.
        ChallengesGUI.loadGuiItems();
    }


    // Same toggle-and-reply pattern for five settings, each echoed under a fixed display name. The
    // other-settings menu is reloaded afterwards in every case.
    public static void changeSearchedSetting(Player p, String challenge) {
        if (challenge.equalsIgnoreCase("schaden im chat")) {
            Config.showDamageInChat = !Config.showDamageInChat;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Setting §9§lSchaden im Chat §7wurde gefunden und ist nun "+Config.getBool(Config.showDamageInChat)));
        } else if (challenge.equalsIgnoreCase("geteilte herzen")) {
            Config.syncedHealth = !Config.syncedHealth;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Setting §9§lGeteilte Herzen §7wurde gefunden und ist nun "+Config.getBool(Config.syncedHealth)));
        } else if (challenge.equalsIgnoreCase("koordinaten bei tod")) {
            Config.coordsOnDeath = !Config.coordsOnDeath;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Setting §9§lKoordinaten bei Tod §7wurde gefunden und ist nun "+Config.getBool(Config.coordsOnDeath)));
        } else if (challenge.equalsIgnoreCase("enderpartikel")) {
            Config.enderParticles = !Config.enderParticles;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Setting §9§lEnderpartikel §7wurde gefunden und ist nun "+Config.getBool(Config.enderParticles)));
        } else if (challenge.equalsIgnoreCase("autoreset")) {
            Config.autoReset = !Config.autoReset;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Setting §9§lAutoReset §7wurde gefunden und ist nun "+Config.getBool(Config.autoReset)));
        } else {
            p.sendMessage(Main.getPrefix("Utils", "§7Das Setting §9§l" + lower2Upper(challenge) + " §7wurde nicht gefunden"));
        }
        OtherSettingsGUI.loadGuiItems();
    }

    // Toggles the ender dragon or wither goal flag independently, so both can be on at once. The
    // goal menu is reloaded afterwards whether or not a name matched.
    public static void changeSearchedGoal(Player p, String challenge) {
        if (challenge.equalsIgnoreCase("enderdrache")){
            Config.enderDragon= !Config.enderDragon;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Ziel §9§lEnderdrache §7wurde gefunden und ist nun "+Config.getBool(Config.enderDragon)));
        }else if(challenge.equalsIgnoreCase("wither")){
            Config.wither= !Config.wither;
            p.sendMessage(Main.getPrefix("Utils", "§7Das Ziel §9§lWither §7wurde gefunden und ist nun "+Config.getBool(Config.wither)));
        }else {
            p.sendMessage(Main.getPrefix("Utils", "§7Das Ziel §9§l" + lower2Upper(challenge) + " §7wurde nicht gefunden"));
        }
        GoalGUI.loadGuiItems();
    }

    // Both ends are inclusive. Example: min 3, max 5 gives nextInt(3) + 3, so 3 to 5. min equal to
    // max returns min. If max is below min, or max - min + 1 overflows to a non-positive bound,
    // nextInt throws IllegalArgumentException.
    public static int rndmInt(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    // Uppercases the name and maps aliases: HELL to NETHER; END, THEEND and STARWARS to THE_END;
    // WORLD to NORMAL. Any other text goes straight to valueOf, so exact enum names also work.
    // Example: "theend" becomes "THEEND", then THE_END. Null input throws at toUpperCase.
    public static World.Environment getEnvFromString(String env) {
        env = env.toUpperCase();
        if(env.equalsIgnoreCase("HELL") || env.equalsIgnoreCase("NETHER")){
            env="NETHER";
        }
        if(env.equalsIgnoreCase("END") || env.equalsIgnoreCase("THEEND") || env.equalsIgnoreCase("STARWARS")){
            env = "THE_END";
        }
        if(env.equalsIgnoreCase("NORMAL") || env.equalsIgnoreCase("WORLD")){
            env="NORMAL";
        }
        // valueOf throws for unknown names, and that becomes null here, so callers must handle a
        // null environment.
        try {
            return World.Environment.valueOf(env);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // Scans down from y 255 to y 1 and returns the spot one block above the first block that is
    // not Material.AIR; ground at y 64 gives y 65. Other air materials count as solid here. y 0 is
    // never checked, and a column with nothing found returns y 1.
    public static Location getHighestBlock(World world, int x, int z) {
        for (int i = 255; i > 0; i--) {
            if(new Location(world, x, i, z).getBlock().getType()!=Material.AIR) {
                return new Location(world, x, i, z).add(0,1,0);
            }
        }
        return new Location(world, x, 1, z);
    }
}
