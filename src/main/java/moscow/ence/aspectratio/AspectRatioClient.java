/*
 * Client entry point that loads the config, creates the aspect and animation singletons, logs
 * reflective dumps of some rendering classes, registers a menu key and hooks a per-tick handler.
 * The tick handler toggles AspectScreen on key press and advances AnimationManager, which pushes
 * eased values into AspectManager. Config must be loaded before AspectManager is first touched,
 * because its constructor copies enabled and aspectRatio from it. At the end, when both
 * startupApply and saveLastValue are set, the stored ratio is passed back through
 * setTargetAspectRatio, which clamps and saves it.
 */
package moscow.ence.aspectratio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import moscow.ence.aspectratio.config.ConfigManager;
import moscow.ence.aspectratio.manager.AnimationManager;
import moscow.ence.aspectratio.manager.AspectManager;
import moscow.ence.aspectratio.screen.AspectScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AspectRatioClient implements ClientModInitializer {

    public static final String MOD_ID = "aspectratio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static class_304 openMenuKey;
    /**
     * Set once in onInitializeClient; getInstance returns null before then.
     */
    private static AspectRatioClient instance;

    public static AspectRatioClient getInstance() { return instance; }

    @Override
    public void onInitializeClient() {
        instance = this;
        LOGGER.info("[AspectRatio] Initializing ence-size mod...");

        // Load config
        ConfigManager.getInstance().load();

        // Init managers
        AspectManager.getInstance();
        AnimationManager.getInstance();

        // Log the fields and methods of render-related classes
        try {
            LOGGER.info("[AspectRatio] Inspecting GuiRenderState fields...");
            // If GuiRenderState is missing, its ClassNotFoundException reaches the outer catch and
            // skips both lookups below. Each of those lookups has its own catch, so one absent
            // class does not stop the other.
            for (Field f : Class.forName("net.minecraft.client.gui.render.state.GuiRenderState").getDeclaredFields()) {
                LOGGER.info("GUIRENDERSTATE_FIELD: " + f.toString());
            }
            LOGGER.info("[AspectRatio] Inspecting RenderPipelines classes...");
            try {
                for (Method m : Class.forName("net.minecraft.client.render.RenderPipelines").getDeclaredMethods()) LOGGER.info("RENDERPIPELINES_METHOD: " + m.toString());
                for (Field f : Class.forName("net.minecraft.client.render.RenderPipelines").getDeclaredFields()) LOGGER.info("RENDERPIPELINES_FIELD: " + f.toString());
            } catch (ClassNotFoundException cnf) { LOGGER.info("net.minecraft.client.render.RenderPipelines not found"); }
            try {
                for (Field f : Class.forName("com.mojang.blaze3d.pipeline.RenderPipelines").getDeclaredFields()) LOGGER.info("BLAZE3D_RENDERPIPELINES_FIELD: " + f.toString());
            } catch (ClassNotFoundException cnf) { LOGGER.info("com.mojang.blaze3d.pipeline.RenderPipelines not found"); }
        } catch (Exception e) { LOGGER.error("Failed to inspect pipelines", e); }

        // Register keybinding to open menu (default key code 344, Right Shift)
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, MOD_ID));
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.aspectratio.open_menu",
                class_3675.class_307.field_1668,
                344,
                category
        ));

        // Tick loop to handle open menu and animation
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A press with field_1755 null opens AspectScreen, and a press while it holds an
            // AspectScreen closes it. Any other screen is left alone.
            if (openMenuKey.method_1436()) {
                if (client.field_1755 == null) client.method_1507(new AspectScreen());
                else if (client.field_1755 instanceof AspectScreen) client.method_1507(null);
            }
            // Runs on every tick whether or not the key fired, so a transition advances by elapsed
            // time between ticks.
            AnimationManager.getInstance().tick();
        });

        // Apply startup & last value if configured
        if (ConfigManager.getInstance().getConfig().startupApply && ConfigManager.getInstance().getConfig().saveLastValue) AspectManager.getInstance().setTargetAspectRatio(ConfigManager.getInstance().getConfig().aspectRatio);

        LOGGER.info("[AspectRatio] ence-size mod initialized!");
    }
}
