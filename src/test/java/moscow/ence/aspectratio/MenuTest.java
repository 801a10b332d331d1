/*
 * Runs the menu's open and close paths on one client started once for the class, so each test must
 * leave no screen open. Right Shift is counted only while no screen is open and opens the menu at
 * the next tick. The textures exist while the menu is open and are gone once its closing ends.
 */
package moscow.ence.aspectratio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Path;

import moscow.ence.aspectratio.screen.AspectScreen;

import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

    private static final String[] TEXTURES = {"panel", "slider_track", "slider_fill", "knob", "btn_active", "btn_inactive", "btn_hover", "logo"};

    @TempDir
    static Path gameDir;
    static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        client = Game.launch(gameDir, null);
    }

    @Test
    void rightShiftOpensTheMenuAndRightShiftOrEscapeCloseIt() {
        client.pressKey(344);
        assertNull(client.field_1755);
        client.method_1574();
        assertInstanceOf(AspectScreen.class, client.field_1755);
        class_1060 textures = client.method_1531();
        for (String name : TEXTURES) assertNotNull(textures.method_4619(class_2960.method_60655("aspectratio", name)), name);
        var panel = ((class_1043) textures.method_4619(class_2960.method_60655("aspectratio", "panel"))).method_4525();
        // Shifting right by 24 keeps the top byte, the alpha. The panel image is visible at (256,
        // 620) and transparent at its corner (0, 0).
        assertNotEquals(0, panel.method_61940(256, 620) >>> 24);
        assertEquals(0, panel.method_61940(0, 0) >>> 24);

        client.frames(400);
        client.pressKey(344);
        client.frames(100);
        // 100 ms into the closing slide the screen is still set; the further 200 ms must end it.
        assertNotNull(client.field_1755, "still closing");
        client.frames(200);
        assertNull(client.field_1755);
        for (String name : TEXTURES) assertNull(textures.method_4619(class_2960.method_60655("aspectratio", name)), name);

        Game.openMenu(client);
        client.pressKey(256);
        client.frames(300);
        assertNull(client.field_1755);
    }

    @Test
    void clickOutsideThePanelClosesTheMenu() {
        Game.openMenu(client);
        // (400, 270) lies left of the panel's x range 872..952.
        Game.click(client, 400, 270);
        client.frames(300);
        assertNull(client.field_1755);
    }

    @Test
    void modMenuConfigButtonOpensTheMenu() {
        ModMenu.pressConfigButton();
        assertInstanceOf(AspectScreen.class, client.field_1755);
        // Closes the screen directly, leaving none for the other tests on this client.
        client.method_1507(null);
    }
}
