/*
 * Reads the one fabric.mod.json on the classpath, registers its mixin configs, builds the client,
 * then creates and runs its client entrypoints, whereas Fabric Loader gathers every mod.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader and its launcher, for the one mod on the classpath.
 * The game folder is the working directory, or the system property fabric.gameDir.
 */
public final class FabricLoaderImpl implements FabricLoader {

    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private JsonObject metadata;

    private FabricLoaderImpl() {}

    /** Starts the client as Fabric does: fabric.mod.json, its mixins, the game, then the "client" entrypoints. */
    public static class_310 launch(int width, int height, int guiScale) {
        try (Reader reader = new InputStreamReader(
                FabricLoaderImpl.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            INSTANCE.metadata = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json could not be read", e);
        }
        for (JsonElement config : INSTANCE.metadata.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        class_310 client = new class_310(width, height, guiScale);
        for (ClientModInitializer entrypoint : INSTANCE.getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        return client;
    }

    @Override
    public Path getConfigDir() { return Path.of(System.getProperty("fabric.gameDir", "")).resolve("config"); }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonElement names = metadata.getAsJsonObject("entrypoints").get(key);
        if (names == null) return entrypoints;
        for (JsonElement name : names.getAsJsonArray()) {
            try {
                // Only plain class names work here, unlike Fabric's object and Class::member
                // forms.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Entrypoint " + name + " could not be created", e);
            }
        }
        return entrypoints;
    }
}
