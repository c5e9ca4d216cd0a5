/*
 * Holds the one shared ModConfig and moves it to and from a pretty-printed JSON file in the
 * loader's config directory. load() reads and validates the file, and replaces a missing, empty or
 * unparsable one with defaults that are written straight back. save() and resetToDefaults()
 * persist whatever object is current.
 */
package com.lannefen.pvputils.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("jdoe_pvp_utils/config");
    private static final String FILE_NAME = "jdoe_pvp_utils.json";
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create();

    private static ModConfig current = new ModConfig();
    private static Path file;

    private ConfigManager() {
    }

    /**
     * Returns the live object itself; load() and resetToDefaults() swap in a new instance, so a
     * reference kept from before goes stale.
     */
    public static ModConfig get() {
        return current;
    }

    public static void load() {
        file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        if (!Files.exists(file)) {
            current = new ModConfig();
            save();
            return;
        }
        try {
            String json = Files.readString(file);
            ModConfig parsed = GSON.fromJson(json, ModConfig.class);
            // Gson yields null for empty input, so a blank file ends up as defaults.
            if (parsed == null) {
                parsed = new ModConfig();
            }
            parsed.validate();
            current = parsed;
        } catch (JsonSyntaxException | IOException e) {
            LOGGER.warn("Config file could not be read, falling back to defaults: {}", e.getMessage());
            current = new ModConfig();
            save();
        }
    }

    public static void save() {
        // Lets save() work even when it is called before load() has resolved the path.
        if (file == null) {
            file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        }
        try {
            // An IOException from here or from the write is logged, not thrown.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(current));
        } catch (IOException e) {
            LOGGER.warn("Could not save config: {}", e.getMessage());
        }
    }

    public static void resetToDefaults() {
        current = new ModConfig();
        save();
    }
}
