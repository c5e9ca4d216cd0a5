/*
 * Edits the general section of ConfigManager.get(): a global HUD scale and the default colour,
 * background and opacity. Each value is written back through its row callback.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class GeneralHudScreen extends BaseOptionsScreen {

    public GeneralHudScreen(class_437 parent) {
        super(parent, class_2561.method_43470("General HUD"));
    }

    @Override
    protected void buildOptions() {
        ModConfig.General c = ConfigManager.get().general;

        // The global scale tops out at 2.5, while the module screens allow up to 3.0.
        addFloatSlider("Global HUD Scale", 0.5f, 2.5f, c.hudScale, 2, v -> c.hudScale = v);
        addColorButton("Default Text Color", c.defaultTextColor, v -> c.defaultTextColor = v);
        addToggle("Default Background", c.defaultBackground, v -> c.defaultBackground = v);
        addFloatSlider("Default Background Opacity", 0.0f, 1.0f, c.defaultBackgroundOpacity, 2,
                v -> c.defaultBackgroundOpacity = v);
    }
}
