// Stand-in for the Bukkit API's JavaPlugin, its loader and its configuration, not the real ones.
// The data folder is plugins/<name>/; config.yml is read and written with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private ClassLoader loader;
    private File configFile;
    private final Map<String, Command> commands = new HashMap<>();
    private Config config;

    public static class Config {
        private final Map<String, Object> values;

        Config(Map<String, Object> values) {
            this.values = values;
        }

        /**
         * This stub looks a path up as one literal top-level key, unlike Bukkit, which splits
         * dotted paths into nested sections.
         */
        public String getString(String path) {
            Object value = values.get(path);
            return value == null ? null : value.toString();
        }

        public boolean getBoolean(String path) {
            return Boolean.TRUE.equals(values.get(path));
        }
    }

    // Creates the main class that the loader's plugin.yml names, with the commands it declares.
    public static JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.loader = loader;
        plugin.configFile = new File(new File("plugins", (String) description.get("name")), "config.yml");
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) plugin.commands.put((String) name, new Command());
        return plugin;
    }

    public void onEnable() {
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Config getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        try (Reader in = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
            // This stub attaches no defaults from the jar's config.yml, so missing keys give null
            // or false, unlike Bukkit.
            config = new Config(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            Files.write(configFile.toPath(), new Yaml().dumpAsMap(getConfig().values).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
