/*
 * Option screen for the CPS counter. Each row takes its starting value from the cpsCounter section
 * of ConfigManager.get(), and its callback writes the new value straight back into that same
 * object. Saving is left to the debounce in BaseOptionsScreen.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class CpsScreen extends BaseOptionsScreen {

    public CpsScreen(class_437 parent) {
        super(parent, class_2561.method_43470("CPS Counter"));
    }

    @Override
    protected void buildOptions() {
        ModConfig.CpsCounter c = ConfigManager.get().cpsCounter;

        addToggle("Enabled", c.enabled, v -> c.enabled = v);
        addToggle("Show LMB", c.showLmb, v -> c.showLmb = v);
        addToggle("Show RMB", c.showRmb, v -> c.showRmb = v);
        addToggle("Combined Line", c.combinedLine, v -> c.combinedLine = v);

        // Positions run from 0 to 500. Scale runs from 0.5 to 3.0 and is shown with two decimals,
        // e.g. "Scale: 1.25".
        addIntSlider("Position X", 0, 500, c.posX, v -> c.posX = v);
        addIntSlider("Position Y", 0, 500, c.posY, v -> c.posY = v);
        addFloatSlider("Scale", 0.5f, 3.0f, c.scale, 2, v -> c.scale = v);

        addColorButton("Text Color", c.textColor, v -> c.textColor = v);
        addToggle("Background", c.background, v -> c.background = v);
        addFloatSlider("Background Opacity", 0.0f, 1.0f, c.backgroundOpacity, 2, v -> c.backgroundOpacity = v);
    }
}
