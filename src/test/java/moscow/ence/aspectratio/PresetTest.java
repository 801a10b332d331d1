/*
 * Clicks the 4:3 preset and checks that the target ratio and the preset name change and are saved
 * at once, while the current ratio eases. After 150 ms it lies between the old and new values;
 * after another 250 ms it is exactly 4:3. With animateTransitions off, a click on 1.00 sets the
 * current ratio at once.
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import moscow.ence.aspectratio.config.ConfigManager;
import moscow.ence.aspectratio.manager.AspectManager;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PresetTest {

    @TempDir
    static Path gameDir;

    @Test
    void clickedPresetIsSavedAndEasedTo() throws Exception {
        class_310 client = Game.launch(gameDir, null);
        AspectManager manager = AspectManager.getInstance();
        Game.openMenu(client);

        Game.click(client, 912, 352); // "4:3", the third preset button
        // 1.3333334f is 4f / 3f rounded to a float.
        assertEquals(1.3333334f, manager.getTargetAspectRatio());
        assertEquals("4:3", ConfigManager.getInstance().getConfig().presetName);
        assertEquals(1.3333334f, Game.saved(gameDir).aspectRatio);
        assertEquals("4:3", Game.saved(gameDir).presetName);
        client.frames(150);
        float between = manager.getCurrentAspectRatio();
        assertTrue(between > 1.3334f && between < 1.78f, "eased to " + between);
        client.frames(250);
        assertEquals(1.3333334f, manager.getCurrentAspectRatio());

        ConfigManager.getInstance().getConfig().animateTransitions = false;
        Game.click(client, 912, 380); // "1.00"
        assertEquals(1.0f, manager.getCurrentAspectRatio());
    }
}
