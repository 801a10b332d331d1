/*
 * Drags the slider and checks that the ratio follows the mouse at once and is clamped at the
 * track's ends. A value matching a preset takes that preset's name, and release saves the ratio
 * and the name. With saveLastValue off, a click still sets the ratio but leaves the file as it
 * was.
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import moscow.ence.aspectratio.config.ConfigManager;
import moscow.ence.aspectratio.manager.AspectManager;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SliderTest {

    @TempDir
    static Path gameDir;

    /** The track runs from y 182 (2.5) to y 274 (0.5), at x 908..916. */
    @Test
    void sliderFollowsTheMouseAndSavesOnRelease() throws Exception {
        class_310 client = Game.launch(gameDir, null);
        AspectManager manager = AspectManager.getInstance();
        var config = ConfigManager.getInstance().getConfig();
        Game.openMenu(client);

        client.mouseMove(912, 200);
        client.mousePress(0);
        // The ratio is linear along the track: 2.5 - (200 - 182) / 92 * 2 = 2.109, held as 2.11.
        assertEquals(2.11f, manager.getCurrentAspectRatio());
        assertEquals("Custom", config.presetName);
        client.mouseMove(912, 215.2);
        // 215.2 gives 2.5 - 33.2 / 92 * 2 = 1.778, held as 1.78, and the name becomes 16:9.
        assertEquals(1.78f, manager.getCurrentAspectRatio());
        assertEquals("16:9", config.presetName);
        client.mouseMove(912, 100);
        assertEquals(2.5f, manager.getCurrentAspectRatio());
        client.mouseMove(912, 300);
        assertEquals(0.5f, manager.getCurrentAspectRatio());
        client.mouseMove(912, 228);
        client.mouseRelease();
        client.frames(400);
        // 228 is the track's middle: 46 / 92 * 2 = 1.0 below 2.5, so 1.5.
        assertEquals(1.5f, manager.getCurrentAspectRatio());
        assertEquals(1.5f, Game.saved(gameDir).aspectRatio);
        assertEquals("Custom", Game.saved(gameDir).presetName);

        config.saveLastValue = false;
        String before = Files.readString(Game.configFile(gameDir));
        Game.click(client, 912, 200);
        assertEquals(2.11f, manager.getCurrentAspectRatio());
        assertEquals(before, Files.readString(Game.configFile(gameDir)));
    }
}
