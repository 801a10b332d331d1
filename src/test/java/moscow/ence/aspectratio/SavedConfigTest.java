/*
 * Starts once from a file holding only aspectRatio 1.0. Current and target ratio must both start
 * at 1.0, and the projection must be stretched to it. Load() is also run on an empty and on a
 * truncated file.
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import moscow.ence.aspectratio.config.ConfigManager;
import moscow.ence.aspectratio.manager.AspectManager;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedConfigTest {

    @TempDir
    static Path gameDir;
    static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        client = Game.launch(gameDir, "{\"aspectRatio\": 1.0}");
    }

    @Test
    void laterStartReadsTheSavedRatio() {
        assertEquals(1.0f, AspectManager.getInstance().getCurrentAspectRatio());
        assertEquals(1.0f, AspectManager.getInstance().getTargetAspectRatio());
    }

    @Test
    void projectionIsStretchedToTheRatio() {
        // JOML's m00 is 1 / (aspect * tan(fov / 2)). Drawing at 1.0 instead of the window's
        // 1920/1080 therefore multiplies m00 by 1920/1080, about 1.778.
        assertEquals(1920f / 1080f, Game.xScale(client), 1e-4f);
    }

    @Test
    void emptyOrMalformedFileGivesTheDefaults() throws Exception {
        Gson gson = new Gson();
        for (String json : new String[] {"", "{\"aspectRatio\": 1.0,"}) {
            Files.writeString(Game.configFile(gameDir), json);
            ConfigManager.getInstance().load();
            assertEquals(gson.toJson(new ConfigManager.AspectConfig()), gson.toJson(ConfigManager.getInstance().getConfig()));
        }
    }
}
