// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import standin.Server;

/** A plug-in: its data folder is plugins/<name>, its config plugins/<name>/config.yml. */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private YamlConfiguration config;

    /** Called by the server right after it creates the plug-in, with what plugin.yml declares. */
    public void init(String name, Collection<String> commandNames) {
        this.name = name;
        for (String commandName : commandNames) {
            commands.put(commandName, new PluginCommand(commandName));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    private File getConfigFile() {
        return new File(new File("plugins", name), "config.yml");
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, no defaults from the jar's config.yml are added.
            config = YamlConfiguration.loadConfiguration(getConfigFile());
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(getConfigFile());
        } catch (IOException e) {
            Server.get().error("Could not save " + getConfigFile(), e);
        }
    }

    /** A command declared in plugin.yml, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
