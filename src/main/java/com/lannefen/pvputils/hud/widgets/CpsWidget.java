/*
 * Builds and draws a small text block of left and right click rates read from CpsTracker.INSTANCE,
 * styled and placed by the cpsCounter config section. The text is rebuilt at most once per
 * UPDATE_INTERVAL_MS and kept in cachedLines, so other frames redraw the previous text. The block
 * size is estimated from the widest line and the line count, and drawing is skipped when
 * Renderer2D reports that area outside the screen.
 */
package com.lannefen.pvputils.hud.widgets;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.ModConfig;
import com.lannefen.pvputils.hud.HudWidget;
import com.lannefen.pvputils.hud.Renderer2D;
import com.lannefen.pvputils.input.CpsTracker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class CpsWidget implements HudWidget {
    private static final long UPDATE_INTERVAL_MS = 50;

    private long lastUpdateMs;
    /**
     * Reused across frames and handed to Renderer2D.textBlock each time; holds one or two lines.
     */
    private final List<String> cachedLines = new ArrayList<>(2);

    @Override
    public String id() {
        return "cps";
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.get().cpsCounter.enabled;
    }

    @Override
    public void render(class_332 ctx, class_9779 tick, class_310 client) {
        final ModConfig.CpsCounter cfg = ConfigManager.get().cpsCounter;
        // Returns before touching the cache, so nothing is drawn and the old lines stay until a
        // button is shown again.
        if (!cfg.showLmb && !cfg.showRmb)
            return;

        long now = System.currentTimeMillis();
        // Config changes such as toggling combinedLine show up only at the next rebuild, up to 50
        // ms later.
        if (now - lastUpdateMs >= UPDATE_INTERVAL_MS || cachedLines.isEmpty()) {
            final int left = CpsTracker.INSTANCE.leftCps();
            final int right = CpsTracker.INSTANCE.rightCps();
            cachedLines.clear();
            // Merges into one line only when both buttons are shown, e.g. left 7 and right 3 give
            // "CPS: 7 | 3"; otherwise each enabled button gets its own line.
            if (cfg.combinedLine && cfg.showLmb && cfg.showRmb) {
                cachedLines.add("CPS: " + left + " | " + right);
            } else {
                if (cfg.showLmb)
                    cachedLines.add("LMB: " + left + " CPS");
                if (cfg.showRmb)
                    cachedLines.add("RMB: " + right + " CPS");
            }
            lastUpdateMs = now;
        }

        if (cachedLines.isEmpty())
            return;

        final float scale = cfg.scale * ConfigManager.get().general.hudScale;
        int widest = 0;
        for (String line : cachedLines) {
            int w = client.field_1772.method_1727(line);
            if (w > widest)
                widest = w;
        }
        // With widest 60 and scale 1.5 this gives round(68 * 1.5) = 102.
        final int estimatedWidth = Math.round((widest + 8) * scale);
        // Each line counts field_2000 + 1, plus 6 overall; with field_2000 at 9, two lines and
        // scale 1 that is 26.
        final int estimatedHeight = Math
                .round(((client.field_1772.field_2000 + 1) * cachedLines.size() + 6) * scale);

        if (Renderer2D.isOutsideScreen(ctx, cfg.posX, cfg.posY, estimatedWidth, estimatedHeight)) {
            return;
        }

        Renderer2D.textBlock(ctx, client,
                cfg.posX, cfg.posY,
                scale, cachedLines,
                cfg.textColor,
                cfg.background,
                cfg.backgroundOpacity);
    }
}
