/*
 * Category hub. method_25426 stacks one full-width button per category screen from y = 50; each
 * button opens a screen built with this hub as its parent. Reset and Done sit side by side below
 * the categories. Reset restores the defaults and swaps in a fresh ConfigScreen with the same
 * parent, so no widget keeps stale values. Done and close both save the config and return to the
 * parent.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Root customization menu. Acts purely as a category hub: each button opens
 * a dedicated options screen for that HUD module.
 */
public class ConfigScreen extends class_437 {

    private static final class_2561 TITLE = class_2561.method_43470("Kestrel's PvP Utils");
    private static final int BUTTON_WIDTH = 240;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_GAP = 4;

    private final class_437 parent;

    public ConfigScreen(class_437 parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - BUTTON_WIDTH / 2;
        int y = 50;

        // Each category screen is created when the hub is built, and its button reopens that same
        // instance until the hub is rebuilt.
        y = addCategory(x, y, "Keystrokes", new KeystrokesScreen(this));
        y = addCategory(x, y, "CPS Counter", new CpsScreen(this));
        y = addCategory(x, y, "Ping Display", new PingScreen(this));
        y = addCategory(x, y, "FPS Display", new FpsScreen(this));
        y = addCategory(x, y, "General HUD", new GeneralHudScreen(this));

        // Bottom bar, clamped so it never collides with the last category
        int bottomY = Math.max(y + 12, field_22790 - 28);
        // Splits the 240-pixel width into two 118-pixel buttons with the 4-pixel gap between them.
        int halfWidth = (BUTTON_WIDTH - ROW_GAP) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), b -> {
            ConfigManager.resetToDefaults();
            class_310.method_1551().method_1507(new ConfigScreen(parent));
        }).method_46434(x, bottomY, halfWidth, BUTTON_HEIGHT).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(x + halfWidth + ROW_GAP, bottomY, halfWidth, BUTTON_HEIGHT).method_46431());
    }

    private int addCategory(int x, int y, String label, class_437 target) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), b ->
                        class_310.method_1551().method_1507(target))
                .method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
        // Returns the next row's Y. Each category adds 24, so the five buttons leave y at 50 + 5 ×
        // 24 = 170, and the bottom bar goes at least 12 pixels below that.
        return y + BUTTON_HEIGHT + ROW_GAP;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Title at y 22 and subtitle at y 34 sit centred above the first category at 50.
        ctx.method_27534(field_22793, field_22785, field_22789 / 2, 22, 0xFFFFFFFF);
        ctx.method_27534(field_22793,
                class_2561.method_43470("Client-side PvP utility").method_54663(0xAAAAAA),
                field_22789 / 2, 34, 0xFFAAAAAA);
    }

    @Override
    public void method_25419() {
        // Saves every time, unlike the option screens, which save only when dirty.
        ConfigManager.save();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
