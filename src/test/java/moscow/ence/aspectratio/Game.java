package moscow.ence.aspectratio;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import moscow.ence.aspectratio.config.ConfigManager;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;

import org.joml.Matrix4f;

/** Starts the mod as the example does: the stand-in loader, a 1920x1080 window at GUI scale 2 (960x540 GUI). */
final class Game {

    private Game() {}

    /**
     * A null config writes no file, so the mod starts as on its first run.
     */
    static class_310 launch(Path gameDir, String configJson) throws IOException {
        System.setProperty("fabric.gameDir", gameDir.toString());
        if (configJson != null) {
            Files.createDirectories(configFile(gameDir).getParent());
            Files.writeString(configFile(gameDir), configJson);
        }
        return FabricLoaderImpl.launch(1920, 1080, 2);
    }

    static Path configFile(Path gameDir) { return gameDir.resolve("config").resolve("aspectratio.json"); }

    static ConfigManager.AspectConfig saved(Path gameDir) throws IOException {
        return new Gson().fromJson(Files.readString(configFile(gameDir)), ConfigManager.AspectConfig.class);
    }

    /** Right Shift, the tick that opens the menu, then frames until it has slid in. */
    static void openMenu(class_310 client) {
        // 344 is GLFW's Right Shift; the menu opens on the following tick, not on the press
        // itself.
        client.pressKey(344);
        client.method_1574();
        client.frames(400);
    }

    static void click(class_310 client, double x, double y) {
        client.mouseMove(x, y);
        client.frames(50);
        client.mousePress(0);
        client.mouseRelease();
    }

    /** The projection's m00 against vanilla's for a 70 degree field of view. */
    static float xScale(class_310 client) {
        // Same near and far planes as the game's projection, so only the aspect differs. JOML's
        // m00 is 1/(aspect·tan(fov/2)), so the quotient is 1920/1080 over the aspect used: 1.778
        // for a ratio of 1.0.
        float vanilla = new Matrix4f().perspective((float) Math.toRadians(70), 1920f / 1080f, 0.05f, 768f).m00();
        return client.field_1773.method_22973(70f).m00() / vanilla;
    }
}
