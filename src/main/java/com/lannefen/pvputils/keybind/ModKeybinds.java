/*
 * Registers a right-shift keybind under its own category. At the end of every client tick it opens
 * a ConfigScreen with no parent for each queued press of that key, but only while no screen is
 * showing.
 */
package com.lannefen.pvputils.keybind;

import com.lannefen.pvputils.menu.ConfigScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Registers the global "open menu" keybind (default: right shift).
 */
public final class ModKeybinds {

    public static class_304 openMenu;

    private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("kestrel_pvp_utils", "main"));

    private ModKeybinds() {
    }

    public static void register() {
        // openMenu has to be assigned here, before the tick listener below is registered, because
        // that listener reads it on every tick.
        openMenu = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.kestrel_pvp_utils.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                KEY_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Only open via key if no other screen is showing.
            while (openMenu.method_1436()) {
                // The loop drains every queued press even while a screen is open, so those presses
                // are dropped rather than opening the menu later. A second press in the same tick
                // finds the new screen set and does nothing.
                if (client.field_1755 == null) {
                    client.method_1507(new ConfigScreen(null));
                }
            }
        });
    }
}
