package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for Mod Menu's own part: the config button of the mod's entry. */
public final class ModMenu {

    private ModMenu() {}

    public static void pressConfigButton() {
        class_310 client = class_310.method_1551();
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(client.field_1755);
            if (screen != null) client.method_1507(screen);
        }
    }
}
