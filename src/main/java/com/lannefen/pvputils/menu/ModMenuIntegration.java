package com.lannefen.pvputils.menu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entry-point. Gives the players the little gear button in the
 * mod list that opens our configuration screen.
 */
public class ModMenuIntegration implements ModMenuApi {

    /**
     * Each open builds a new screen from the parent screen Mod Menu passes in.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
