/*
 * Checks a first start with no config file. The file written must equal a default AspectConfig,
 * and exactly one key binding must be registered, on Right Shift (key code 344).
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.nio.file.Path;

import moscow.ence.aspectratio.config.ConfigManager;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

    @TempDir
    static Path gameDir;

    @Test
    void firstStartWritesDefaultsAndRegistersRightShift() throws Exception {
        Game.launch(gameDir, null);

        Gson gson = new Gson();
        // Both sides go through the same Gson, so the check compares field values rather than
        // object identity.
        assertEquals(gson.toJson(new ConfigManager.AspectConfig()), gson.toJson(Game.saved(gameDir)));
        assertEquals(1, KeyBindingHelper.REGISTERED.size());
        class_304 key = KeyBindingHelper.REGISTERED.get(0);
        assertEquals("key.aspectratio.open_menu", key.id);
        assertEquals(344, key.code);
    }
}
