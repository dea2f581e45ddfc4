// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A section of a YAML file: the values under one path. */
public class ConfigurationSection {
    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) {
        this.values = values;
    }

    /** The keys of this section; deep adds the dotted paths of the sections below it. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            keys.add(String.valueOf(entry.getKey()));
            if (deep && entry.getValue() instanceof Map) {
                for (String key : new ConfigurationSection((Map<?, ?>) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }
}
