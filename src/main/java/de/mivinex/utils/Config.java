/*
 * Holds the plugin's challenge, setting and goal switches as static Booleans and mirrors them to a
 * YAML file. The constructor must run first: it creates plugins/QUtils/config.yml if absent and
 * loads it into the shared static config and configFile, which every static method uses.
 * loadBooleans copies the file into the fields and Timer.currentTime, and saveConfig writes them
 * back. resetBooleans writes defaults and then reloads them. Each key, such as challenge.medusa,
 * must be spelled the same in all three methods.
 */
package de.mivinex.utils;

import de.mivinex.timer.Timer;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    /**
     * Static, but assigned only by the constructor; before a Config is built both are null and the
     * static methods throw.
     */
    private static File configFile;
    private static YamlConfiguration config;

    /**
     * Null until loadBooleans runs. Listeners unbox them directly, so they must be loaded before
     * events fire.
     */
    public static Boolean reset;
    public static Boolean findTrident;
    public static Boolean findNetheriteBlock;
    public static Boolean findEnchanmentTable;
    public static Boolean findTurtleHelmet;
    public static Boolean killMob;
    public static Boolean reverseTimer;
    public static Boolean iceFloor;
    public static Boolean collectBlock;
    public static Boolean lookToEntityDeath;
    public static Boolean medusa;
    public static Boolean lookToEntityFly;
    public static Boolean scuffedFlatWorld;
    public static Boolean worldBorder;
    public static Boolean randomTeleport;

    /**
     * Settings and goals, stored under the setting.* and goal.* keys instead of challenge.*.
     */
    public static Boolean showDamageInChat;
    public static Boolean syncedHealth;
    public static Boolean coordsOnDeath;
    public static Boolean enderParticles;
    public static Boolean autoReset;
    public static Boolean enderDragon;
    public static Boolean wither;




    public Config(){
        // A relative path, resolved against the server's working directory. mkdir creates only
        // this last folder, so if ./plugins is missing it returns false and createNewFile then
        // throws, which only prints the trace.
        File directory = new File("./plugins/QUtils");
        if (!directory.exists()) {
            directory.mkdir();
        }
        configFile = new File(directory, "config.yml");
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A just-created file is empty, so the configuration starts with no keys.
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public static boolean loadBooleans() {

        // Values that resetBooleans set but could not save are loaded too, so it does not start again.
        if (configFile.exists() || config.contains("reset.reset")) {
            try {
                // getInt returns 0 for a missing key, so a new empty file starts the timer at 0.
                Timer.currentTime = config.getInt("timer.currentTime");
            } catch (Exception e) {
                resetPathToValue("timer.currentTime", "0");
            }
            try {
                // getBoolean returns false for a missing key, so an empty file loads every flag as
                // false. This includes showDamageInChat, coordsOnDeath, enderParticles and
                // enderDragon, which resetBooleans would set true.
                reset = config.getBoolean("reset.reset");
                findTrident = config.getBoolean("challenge.findTrident");
                findNetheriteBlock = config.getBoolean("challenge.findNetheriteBlock");
                findEnchanmentTable = config.getBoolean("challenge.findEnchanmentTable");
                findTurtleHelmet = config.getBoolean("challenge.findTurtleHelmet");
                killMob = config.getBoolean("challenge.killMob");
                reverseTimer = config.getBoolean("timer.reverseTimer");
                iceFloor = config.getBoolean("challenge.iceFloor");
                collectBlock = config.getBoolean("challenge.collectBlock");
                lookToEntityDeath = config.getBoolean("challenge.lookToEntityDeath");
                medusa = config.getBoolean("challenge.medusa");
                lookToEntityFly = config.getBoolean("challenge.lookToEntityFly");
                showDamageInChat = config.getBoolean("setting.showDamageInChat");
                syncedHealth = config.getBoolean("setting.syncedHealth");
                scuffedFlatWorld = config.getBoolean("challenge.scuffedFlatWorld");
                worldBorder = config.getBoolean("challenge.worldBorder");
                coordsOnDeath = config.getBoolean("setting.coordsOnDeath");
                enderParticles = config.getBoolean("setting.enderParticles");
                autoReset = config.getBoolean("setting.autoreset");
                randomTeleport = config.getBoolean("challenge.randomTeleport");
                enderDragon = config.getBoolean("goal.enderDragon");
                wither = config.getBoolean("goal.wither");
            } catch (Exception e) {
                // Each call below saves the file and calls loadBooleans again before the next key
                // is written, so this block reloads every field 22 times.
                resetPathToValue("reset.reset", "false");
                resetPathToValue("challenge.findTrident", "false");
                resetPathToValue("challenge.findNetheriteBlock", "false");
                resetPathToValue("challenge.findEnchanmentTable", "false");
                resetPathToValue("challenge.findTurtleHelmet", "false");
                resetPathToValue("challenge.killMob", "false");
                resetPathToValue("timer.reverseTimer", "false");
                resetPathToValue("challenge.iceFloor", "false");
                resetPathToValue("challenge.collectBlock", "false");
                resetPathToValue("challenge.lookToEntityDeath", "false");
                resetPathToValue("challenge.medusa", "false");
                resetPathToValue("challenge.lookToEntityFly", "false");
                resetPathToValue("setting.showDamageInChat", "true");
                resetPathToValue("setting.syncedHealth", "false");
                resetPathToValue("challenge.scuffedFlatWorld", "false");
                resetPathToValue("challenge.worldBorder", "false");
                resetPathToValue("setting.coordsOnDeath", "true");
                resetPathToValue("setting.enderParticles", "true");
                resetPathToValue("setting.autoreset", "false");
                resetPathToValue("challenge.randomTeleport", "false");
                resetPathToValue("goal.enderDragon", "true");
                resetPathToValue("goal.wither", "false");
            }
        } else {
            resetBooleans();
        }
        // Always true, whichever branch ran; failures are only printed or handled through
        // resetPathToValue.
        return true;
    }

    public static boolean saveConfig() {
        try {
            // A null field given to set removes that key from the YAML, and the key then reads
            // back as false.
            config.set("timer.currentTime", Timer.currentTime);

            config.set("reset.reset", reset);
            config.set("challenge.findTrident", findTrident);
            config.set("challenge.findNetheriteBlock", findNetheriteBlock);
            config.set("challenge.findEnchanmentTable", findEnchanmentTable);
            config.set("challenge.findTurtleHelmet", findTurtleHelmet);
            config.set("challenge.killMob", killMob);
            config.set("timer.reverseTimer", reverseTimer);
            config.set("challenge.iceFloor", iceFloor);
            config.set("challenge.collectBlock", collectBlock);
            config.set("challenge.lookToEntityDeath", lookToEntityDeath);
            config.set("challenge.medusa", medusa);
            config.set("challenge.lookToEntityFly", lookToEntityFly);
            config.set("setting.showDamageInChat", showDamageInChat);
            config.set("setting.syncedHealth", syncedHealth);
            config.set("challenge.scuffedFlatWorld", scuffedFlatWorld);
            config.set("challenge.worldBorder", worldBorder);
            config.set("setting.coordsOnDeath", coordsOnDeath);
            config.set("setting.enderParticles", enderParticles);
            config.set("setting.autoreset", autoReset);
            config.set("challenge.randomTeleport", randomTeleport);
            config.set("goal.enderDragon", enderDragon);
            config.set("goal.wither", wither);

            // Any exception, from a failed save to an unbuilt config, yields false instead of
            // propagating.
            config.save(configFile);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean resetBooleans() {
        // Defaults: the time is 0 and everything is off except showDamageInChat, coordsOnDeath,
        // enderParticles and the enderDragon goal.
        config.set("timer.currentTime", 0);

        config.set("reset.reset", false);
        config.set("challenge.findTrident", false);
        config.set("challenge.findNetheriteBlock", false);
        config.set("challenge.findEnchanmentTable", false);
        config.set("challenge.findTurtleHelmet", false);
        config.set("challenge.killMob", false);
        config.set("timer.reverseTimer", false);
        config.set("challenge.iceFloor", false);
        config.set("challenge.collectBlock", false);
        config.set("challenge.lookToEntityDeath", false);
        config.set("challenge.medusa", false);
        config.set("challenge.lookToEntityFly", false);
        config.set("setting.showDamageInChat", true);
        config.set("setting.syncedHealth", false);
        config.set("challenge.scuffedFlatWorld", false);
        config.set("challenge.worldBorder", false);
        config.set("setting.coordsOnDeath", true);
        config.set("setting.enderParticles", true);
        config.set("setting.autoreset", false);
        config.set("challenge.randomTeleport", false);
        config.set("goal.enderDragon", true);
        config.set("goal.wither", false);

        try {
            config.save(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies the defaults just written into the static fields and Timer.currentTime.
        loadBooleans();
        return true;
    }

    /**
     * Returns the shared static file, so every instance gives the same one.
     */
    public File getFile() {
        return configFile;
    }

    /**
     * Stores the value as a String, not a Boolean or int, saves the file, then reloads every field
     * and the timer from the configuration.
     */
    public static void resetPathToValue(String path, String value) {
        config.set(path, value);
        try {
            config.save(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadBooleans();
    }

    /**
     * Unboxes its argument, so null throws. The result carries Minecraft colour codes: dark green
     * for active, dark red for inactive.
     */
    public static String getBool(Boolean bool) {
        if (bool) return "§2Aktiv";

        return "§4Inaktiv";
    }
}
