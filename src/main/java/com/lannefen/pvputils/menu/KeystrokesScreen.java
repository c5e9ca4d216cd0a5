/*
 * Option screen for keystrokes. It builds 27 rows, each reading from the keystrokes section of
 * ConfigManager.get() and writing changes straight back. At 24 pixels per row that is 648 pixels
 * of content, so on a 240-pixel-high screen, which shows 170 pixels of rows, the base class allows
 * scrolling up to 478 pixels.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.KeyboardLayout;
import com.lannefen.pvputils.config.KeystrokeAnimationType;
import com.lannefen.pvputils.config.KeystrokeLabelMode;
import com.lannefen.pvputils.config.KeystrokesMode;
import com.lannefen.pvputils.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class KeystrokesScreen extends BaseOptionsScreen {

    public KeystrokesScreen(class_437 parent) {
        super(parent, class_2561.method_43470("Keystrokes"));
    }

    @Override
    protected void buildOptions() {
        ModConfig.Keystrokes c = ConfigManager.get().keystrokes;

        addToggle("Enabled", c.enabled, v -> c.enabled = v);
        // Each cycle row lists every constant of its enum in declaration order, shows label(), and
        // starts at the stored value.
        addCycle("Mode", java.util.List.of(KeystrokesMode.values()), c.mode,
                KeystrokesMode::label, v -> c.mode = v);
        addCycle("Keyboard Layout", java.util.List.of(KeyboardLayout.values()), c.layout,
                KeyboardLayout::label, v -> c.layout = v);
        addCycle("Label Mode", java.util.List.of(KeystrokeLabelMode.values()), c.labelMode,
                KeystrokeLabelMode::label, v -> c.labelMode = v);

        addIntSlider("Position X", 0, 500, c.posX, v -> c.posX = v);
        addIntSlider("Position Y", 0, 500, c.posY, v -> c.posY = v);
        addFloatSlider("Scale", 0.5f, 3.0f, c.scale, 2, v -> c.scale = v);

        // Sizes are whole pixels: gap 0 to 10, key width and height 14 to 40, spacebar 40 to 140.
        addIntSlider("Key Gap", 0, 10, c.keyGap, v -> c.keyGap = v);
        addIntSlider("Key Width", 14, 40, c.keyWidth, v -> c.keyWidth = v);
        addIntSlider("Key Height", 14, 40, c.keyHeight, v -> c.keyHeight = v);
        addIntSlider("Spacebar Width", 40, 140, c.spacebarWidth, v -> c.spacebarWidth = v);

        addToggle("Background", c.background, v -> c.background = v);
        addFloatSlider("Background Opacity", 0.0f, 1.0f, c.backgroundOpacity, 2, v -> c.backgroundOpacity = v);
        addFloatSlider("Text Opacity", 0.0f, 1.0f, c.textOpacity, 2, v -> c.textOpacity = v);

        addColorButton("Normal Key Color", c.normalColor, v -> c.normalColor = v);
        addColorButton("Pressed Key Color", c.pressedColor, v -> c.pressedColor = v);
        addToggle("Border", c.border, v -> c.border = v);
        // Thickness and radius are separate config fields from their toggles, and their rows are
        // shown whatever the toggle is set to.
        addIntSlider("Border Thickness", 0, 4, c.borderThickness, v -> c.borderThickness = v);
        addToggle("Rounded Corners", c.roundedCorners, v -> c.roundedCorners = v);
        addIntSlider("Corner Radius", 0, 12, c.cornerRadius, v -> c.cornerRadius = v);
        addToggle("Show Key Labels", c.showLabels, v -> c.showLabels = v);
        addToggle("Text Shadow", c.textShadow, v -> c.textShadow = v);
        addToggle("Show Mouse Buttons", c.showMouseButtons, v -> c.showMouseButtons = v);

        addCycle("Animation Type", java.util.List.of(KeystrokeAnimationType.values()), c.animationType,
                KeystrokeAnimationType::label, v -> c.animationType = v);
        // Speed spans 0.1 to 3.0 and strength 0.0 to 2.0, both shown with two decimals.
        addFloatSlider("Animation Speed", 0.1f, 3.0f, c.animationSpeed, 2, v -> c.animationSpeed = v);
        addFloatSlider("Animation Strength", 0.0f, 2.0f, c.animationStrength, 2, v -> c.animationStrength = v);
        addToggle("Animate Release", c.animateRelease, v -> c.animateRelease = v);
    }
}
