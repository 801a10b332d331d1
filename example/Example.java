import java.nio.file.Files;
import java.nio.file.Path;

import com.terraformersmc.modmenu.ModMenu;

import moscow.ence.aspectratio.config.ConfigManager;
import moscow.ence.aspectratio.manager.AspectManager;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix4f;

/**
 * The example start: the mod launched by the stand-in loader (game folder run/, a 1920x1080 window at GUI scale 2),
 * then a short session played as a player would, printing what the game shows at each step.
 * Mouse positions are GUI coordinates (960x540); the menu's panel stands at x 872..952, y 130..410.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        System.setProperty("fabric.gameDir", "run");
        class_310 client = FabricLoaderImpl.launch(1920, 1080, 2);
        Path config = Path.of("run", "config", "aspectratio.json");
        System.out.println(config + ":\n" + Files.readString(config));
        show("started", client, client.render());

        client.pressKey(344);
        client.method_1574();
        show("Right Shift", client, client.frames(400));

        client.mouseMove(912, 352);
        client.frames(50);
        client.mousePress(0);
        client.mouseRelease();
        show("preset 4:3 clicked", client, client.frames(400));

        client.mouseMove(912, 200);
        client.mousePress(0);
        client.mouseMove(912, 240);
        client.mouseRelease();
        show("slider dragged", client, client.frames(50));

        client.pressKey(256);
        show("Escape", client, client.frames(300));

        ModMenu.pressConfigButton();
        show("Mod Menu config button", client, client.frames(400));
        System.out.println(config + ":\n" + Files.readString(config));
    }

    private static void show(String step, class_310 client, class_332 frame) {
        float vanilla = new Matrix4f().perspective((float) Math.toRadians(70), 1920f / 1080f, 0.05f, 768f).m00();
        System.out.printf("%-24s ratio %.2f (%s)  X scale %.3f x vanilla  screen %s  texts %s%n", step,
                AspectManager.getInstance().getCurrentAspectRatio(), ConfigManager.getInstance().getConfig().presetName,
                client.field_1773.method_22973(70f).m00() / vanilla,
                client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName(), frame.textStrings());
    }
}
