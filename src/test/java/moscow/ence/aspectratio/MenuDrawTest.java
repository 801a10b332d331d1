/*
 * Opens the menu on a fresh start and checks one frame: the texts drawn, in order, and a quad for
 * each of five mod textures. The slider track must carry a colour other than -1, which is opaque
 * white. Turning showCurrentValue off must then drop the value text "1.78" from the next frame.
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import moscow.ence.aspectratio.config.ConfigManager;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuDrawTest {

    @TempDir
    static Path gameDir;

    @Test
    void frameDrawsPanelLogoValueSliderAndPresets() throws Exception {
        class_310 client = Game.launch(gameDir, null);
        Game.openMenu(client);

        class_332 frame = client.render();
        assertEquals(List.of("1.78", "21:9", "16:9", "4:3", "1.00"), frame.textStrings());
        // The merge function keeps the first quad's colour when a texture is drawn more than once;
        // without it, toMap would throw on the repeated key.
        Map<class_2960, Integer> colours = frame.quads.stream()
                .collect(Collectors.toMap(class_332.Quad::texture, class_332.Quad::color, (a, b) -> a));
        for (String name : new String[] {"panel", "logo", "slider_track", "slider_fill", "knob"}) {
            assertTrue(colours.containsKey(class_2960.method_60655("aspectratio", name)), name);
        }
        assertNotEquals(-1, colours.get(class_2960.method_60655("aspectratio", "slider_track")), "drawn with its colour");

        ConfigManager.getInstance().getConfig().showCurrentValue = false;
        assertEquals(List.of("21:9", "16:9", "4:3", "1.00"), client.render().textStrings());
    }
}
