/*
 * Option screen for the FPS display. Each row reads its starting value from the fps section of
 * ConfigManager.get() and writes changes straight back into that object; BaseOptionsScreen handles
 * the debounced save.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.FpsDisplayMode;
import com.lannefen.pvputils.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class FpsScreen extends BaseOptionsScreen {

    public FpsScreen(class_437 parent) {
        super(parent, class_2561.method_43470("FPS Display"));
    }

    @Override
    protected void buildOptions() {
        ModConfig.FpsDisplay c = ConfigManager.get().fps;

        addToggle("Enabled", c.enabled, v -> c.enabled = v);
        // Cycles through every FpsDisplayMode constant in declaration order, labelled by label()
        // and starting at the stored mode.
        addCycle("Display Mode", java.util.List.of(FpsDisplayMode.values()), c.displayMode,
                FpsDisplayMode::label, v -> c.displayMode = v);
        addToggle("Show Min FPS", c.showMin, v -> c.showMin = v);
        addToggle("Show Avg FPS", c.showAvg, v -> c.showAvg = v);

        addIntSlider("Position X", 0, 500, c.posX, v -> c.posX = v);
        addIntSlider("Position Y", 0, 500, c.posY, v -> c.posY = v);
        addFloatSlider("Scale", 0.5f, 3.0f, c.scale, 2, v -> c.scale = v);

        addColorButton("Text Color", c.textColor, v -> c.textColor = v);
        addToggle("Background", c.background, v -> c.background = v);
        // Opacity is stored as a fraction from 0.0 to 1.0 with two decimals.
        addFloatSlider("Background Opacity", 0.0f, 1.0f, c.backgroundOpacity, 2, v -> c.backgroundOpacity = v);
    }
}
