// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import standin.Server;

/** A YAML file (read and written by SnakeYAML) whose values are reached by dotted paths such as "timer.currentTime". */
public class YamlConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    /** A missing, empty or unreadable file gives an empty configuration. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                Object loaded = new Yaml().load(reader);
                if (loaded instanceof Map) {
                    // Keys stay as SnakeYAML reads them, so a key such as 1 is an Integer that no
                    // dotted path finds; Bukkit makes every key a string.
                    config.root = (Map<String, Object>) loaded;
                }
            } catch (IOException | RuntimeException e) {
                Server.get().error("Cannot load " + file, e);
            }
        }
        return config;
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        // A section comes back as a Map here, not as Bukkit's section.
        return value;
    }

    /** Null removes the value. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /** null where no section is. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** false for a missing value or one that is no boolean. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** 0 for a missing value or one that is no number. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        }
    }
}
