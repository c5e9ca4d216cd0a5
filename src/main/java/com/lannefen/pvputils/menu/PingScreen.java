/*
 * Builds the Ping Display options: each control starts from the current value in the config's ping
 * section, and its callback writes the edited value back into that same section object.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Dedicated screen for the Ping Display module. */
public class PingScreen extends BaseOptionsScreen {

    public PingScreen(class_437 parent) {
        super(parent, class_2561.method_43470("Ping Display"));
    }

    @Override
    protected void buildOptions() {
        // Every lambda below captures p, so edits land on the object that ConfigManager.get()
        // returned.
        ModConfig.PingDisplay p = ConfigManager.get().ping;
        addToggle("Enabled", p.enabled, b -> p.enabled = b);
        // Both position sliders accept only 0 to 500.
        addIntSlider("Position X", 0, 500, p.posX, v -> p.posX = v);
        addIntSlider("Position Y", 0, 500, p.posY, v -> p.posY = v);
        // Scale is limited to the range 0.5 to 3.0.
        addFloatSlider("Scale", 0.5f, 3.0f, p.scale, 2, s -> p.scale = s);
        addColorButton("Text Color", p.textColor, c -> p.textColor = c);
        addToggle("Background", p.background, b -> p.background = b);
        addFloatSlider("Background Opacity", 0.0f, 1.0f, p.backgroundOpacity, 2, o -> p.backgroundOpacity = o);
    }
}
