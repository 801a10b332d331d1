package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): no window, no renderer.
 * Besides the game's members it takes a player's input (keys, mouse in GUI coordinates) and plays frames.
 */
public class class_310 {

    private static class_310 instance;

    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    private final class_1041 window;
    private final class_1060 textureManager = new class_1060();
    private double mouseX;
    private double mouseY;
    private int heldButton = -1;

    public class_310(int width, int height, int guiScale) {
        this.window = new class_1041(width, height, guiScale);
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public class_1060 method_1531() { return textureManager; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** A client tick: Fabric API fires END_CLIENT_TICK at its end. */
    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A key press: to the open screen, or with none open to the key bindings on that key. */
    public void pressKey(int key) {
        if (field_1755 != null) {
            field_1755.method_25404(new class_11908(key, 0, 0));
            return;
        }
        for (class_304 binding : KeyBindingHelper.REGISTERED) {
            if (binding.code == key) binding.timesPressed++;
        }
    }

    public void mouseMove(double x, double y) {
        if (heldButton >= 0 && field_1755 != null) {
            field_1755.method_25403(new class_11909(x, y, new class_11910(heldButton, 0)), x - mouseX, y - mouseY);
        }
        mouseX = x;
        mouseY = y;
    }

    public void mousePress(int button) {
        heldButton = button;
        if (field_1755 != null) field_1755.method_25402(new class_11909(mouseX, mouseY, new class_11910(button, 0)), false);
    }

    public void mouseRelease() {
        if (field_1755 != null) field_1755.method_25406(new class_11909(mouseX, mouseY, new class_11910(heldButton, 0)));
        heldButton = -1;
    }

    /** One frame: the projection is asked for, then the open screen renders. */
    public class_332 render() {
        field_1773.method_22973(70.0f);
        class_332 context = new class_332();
        if (field_1755 != null) field_1755.method_25394(context, (int) mouseX, (int) mouseY, 1.0f);
        return context;
    }

    /** Frames, about 60 a second, for that long; answers the last one. */
    public class_332 frames(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        class_332 last = render();
        while (System.nanoTime() < end) {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            last = render();
        }
        return last;
    }
}
