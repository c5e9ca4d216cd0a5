/*
 * Shows the local player's latency as "Ping: N ms". The text is recomputed into cachedLine at most
 * every 250 ms and drawn from that cache each frame; an empty cache hides the widget. Latency is
 * read from the network handler's entry for the player's UUID, and any missing step yields -1.
 */
package com.lannefen.pvputils.hud.widgets;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.ModConfig;
import com.lannefen.pvputils.hud.HudWidget;
import com.lannefen.pvputils.hud.Renderer2D;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_9779;

public final class PingWidget implements HudWidget {
  private static final long UPDATE_INTERVAL_MS = 250;
  /**
   * Starts at 0, so the first render computes the text at once.
   */
  private long lastUpdateMs;
  private String cachedLine = "Ping: 0 ms";

  @Override
  public String id() {
    return "ping";
  }

  @Override
  public boolean isEnabled() {
    return ConfigManager.get().ping.enabled;
  }

  @Override
  public void render(class_332 ctx, class_9779 tick, class_310 client) {
    ModConfig.PingDisplay cfg = ConfigManager.get().ping;
    long now = System.currentTimeMillis();
    if (now - lastUpdateMs >= UPDATE_INTERVAL_MS) {
      int ping = currentPing(client);
      if (ping < 0) {
        // No data yet: show 0 in singleplayer or while a world is loaded.
        cachedLine = (client.method_1542() || client.field_1687 != null) ? "Ping: 0 ms" : "";
      } else {
        cachedLine = "Ping: " + ping + " ms";
      }
      lastUpdateMs = now;
    }
    if (cachedLine.isEmpty()) {
      return;
    }
    float scale = cfg.scale * ConfigManager.get().general.hudScale;
    // A rough size (text width plus 8, font height plus 6, scaled) used only for the off-screen
    // check.
    int estimatedWidth = Math.round((client.field_1772.method_1727(cachedLine) + 8) * scale);
    int estimatedHeight = Math.round((client.field_1772.field_2000 + 6) * scale);
    if (Renderer2D.isOutsideScreen(ctx, cfg.posX, cfg.posY, estimatedWidth, estimatedHeight)) {
      return;
    }
    Renderer2D.textLine(
        ctx,
        client,
        cfg.posX,
        cfg.posY,
        scale,
        cachedLine,
        cfg.textColor,
        cfg.background,
        cfg.backgroundOpacity);
  }

  private static int currentPing(class_310 client) {
    if (client.field_1724 == null) {
      return -1;
    }

    class_634 handler = client.method_1562();
    if (handler == null) {
      return -1;
    }

    UUID uuid = client.field_1724.method_5667();
    class_640 entry = handler.method_2871(uuid);
    if (entry == null) {
      return -1;
    }

    int latency = entry.method_2959();
    // Negative latency is clamped to 0, so only the missing-data paths return -1.
    return Math.max(0, latency);
  }
}
