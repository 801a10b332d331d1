/*
 * Keeps one shared settings object, read from and written as pretty-printed JSON to
 * aspectratio.json in the Fabric config directory. load replaces it from disk, or writes defaults
 * when the file is absent; a read or parse failure falls back to defaults without rewriting the
 * file. getConfig returns the live object, so callers change it and then call save to persist.
 */
package moscow.ence.aspectratio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import moscow.ence.aspectratio.AspectRatioClient;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path configPath;
    private AspectConfig config;

    public static ConfigManager getInstance() { return INSTANCE; }

    private ConfigManager() {
        this.configPath = FabricLoader.getInstance().getConfigDir().resolve("aspectratio.json");
        this.config = new AspectConfig();
    }

    public void load() {
        try {
            if (Files.exists(configPath)) {
                String json = Files.readString(configPath);
                config = GSON.fromJson(json, AspectConfig.class);
                // Gson yields null for empty or whitespace-only input, so defaults are used
                // instead.
                if (config == null) config = new AspectConfig();
                AspectRatioClient.LOGGER.info("[AspectRatio] Config loaded.");
            } else {
                // Writes the defaults created in the constructor.
                save();
                AspectRatioClient.LOGGER.info("[AspectRatio] Default config created.");
            }
        } catch (IOException | JsonParseException e) {
            AspectRatioClient.LOGGER.error("[AspectRatio] Failed to load config", e);
            config = new AspectConfig();
        }
    }

    public void save() {
        try {
            // Creates the config directory if missing, since writeString would otherwise fail.
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, GSON.toJson(config));
        } catch (IOException e) {
            AspectRatioClient.LOGGER.error("[AspectRatio] Failed to save config", e);
        }
    }

    public AspectConfig getConfig() { return config; }

    public static class AspectConfig {
        public boolean enabled = true;
        public boolean animateTransitions = true;
        public boolean saveLastValue = true;
        public boolean startupApply = true;
        public boolean showCurrentValue = true;

        /**
         * 16 / 9 = 1.777…, rounded to two decimals to match presetName.
         */
        public float aspectRatio = 1.78f;
        public String presetName = "16:9";
    }
}
