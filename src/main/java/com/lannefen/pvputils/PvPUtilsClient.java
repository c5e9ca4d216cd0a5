/*
 * Sets up the mod on the client: it loads the saved settings, registers four HUD widgets with
 * HudRenderer, then keybinds and commands, and hooks two events. On disconnect the CPS tracker is
 * reset, and on client shutdown the settings are written back to disk.
 */
package com.lannefen.pvputils;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.hud.HudRenderer;
import com.lannefen.pvputils.hud.widgets.CpsWidget;
import com.lannefen.pvputils.hud.widgets.FpsWidget;
import com.lannefen.pvputils.hud.widgets.KeystrokesWidget;
import com.lannefen.pvputils.hud.widgets.PingWidget;
import com.lannefen.pvputils.input.CpsTracker;
import com.lannefen.pvputils.keybind.ModCommands;
import com.lannefen.pvputils.keybind.ModKeybinds;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PvPUtilsClient implements ClientModInitializer {

    public static final String MOD_ID = "jdoe_pvp_utils";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Runs first so the config exists before widgets, keybinds or commands read it.
        ConfigManager.load();

        // Registration order is the order in which HudRenderer draws the widgets each frame.
        HudRenderer.register(new KeystrokesWidget());
        HudRenderer.register(new CpsWidget());
        HudRenderer.register(new PingWidget());
        HudRenderer.register(new FpsWidget());
        HudRenderer.init();

        ModKeybinds.register();
        ModCommands.register();

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CpsTracker.INSTANCE.reset());

        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> ConfigManager.save());

        LOG.info("JDOE's PvP Utils loaded.");
    }
}
