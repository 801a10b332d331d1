/*
 * Checks that a config setting ratio 1.0 with enabled false leaves the projection's X scale at
 * exactly vanilla's, 1.0.
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisabledTest {

    @TempDir
    static Path gameDir;

    @Test
    void disabledLeavesTheVanillaProjection() throws Exception {
        class_310 client = Game.launch(gameDir, "{\"aspectRatio\": 1.0, \"enabled\": false}");
        assertEquals(1.0f, Game.xScale(client));
    }
}
