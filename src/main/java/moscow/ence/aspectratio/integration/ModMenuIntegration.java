/*
 * Gives Mod Menu a config screen factory that ignores the parent screen and builds a fresh
 * AspectScreen.
 */
package moscow.ence.aspectratio.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import moscow.ence.aspectratio.screen.AspectScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new AspectScreen();
    }
}
