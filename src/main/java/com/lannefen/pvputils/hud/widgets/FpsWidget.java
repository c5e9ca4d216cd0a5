/*
 * Shows the current frame rate from client.method_47599(), optionally followed by the minimum and
 * the average over the last WINDOW_MS. Every frame records its reading into a ring buffer of
 * timestamped samples and drops those older than the window, while the displayed text is rebuilt
 * at most every 100 ms into cachedLine. The line's size is then estimated and drawn with
 * Renderer2D.textLine unless it falls outside the screen.
 */
package com.lannefen.pvputils.hud.widgets;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.ModConfig;
import com.lannefen.pvputils.hud.HudWidget;
import com.lannefen.pvputils.hud.Renderer2D;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class FpsWidget implements HudWidget {
    private static final long WINDOW_MS = 5_000L;
    private static final long UPDATE_INTERVAL_MS = 100;
    /**
     * Caps the samples; above about 102 frames per second (512 / 5 s) the oldest are overwritten,
     * so min and average cover less than the full 5 seconds.
     */
    private static final int BUFFER_SIZE = 512;

    /**
     * times and values are parallel: slot i of each belongs to the same sample.
     */
    private final long[] times = new long[BUFFER_SIZE];
    private final int[] values = new int[BUFFER_SIZE];
    /**
     * head is the slot of the oldest live sample and size the count; live samples fill head ..
     * head + size - 1, wrapping modulo BUFFER_SIZE.
     */
    private int head;
    private int size;
    private long lastUpdateMs;
    private String cachedLine = "FPS: 0";

    @Override
    public String id() {
        return "fps";
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.get().fps.enabled;
    }

    @Override
    public void render(class_332 ctx, class_9779 tick, class_310 client) {
        final ModConfig.FpsDisplay cfg = ConfigManager.get().fps;
        final int fps = client.method_47599();
        // Sampling happens before the 100 ms throttle, so min and average see every frame, not
        // just the frames that rebuild the text.
        recordSample(fps);

        long now = System.currentTimeMillis();
        if (now - lastUpdateMs >= UPDATE_INTERVAL_MS) {
            StringBuilder line = new StringBuilder(32)
                    .append(formatBaseFps(cfg, fps));
            if (cfg.showMin)
                line.append(" | Min: ").append(minFps(now));
            if (cfg.showAvg)
                line.append(" | Avg: ").append(avgFps(now));
            cachedLine = line.toString();
            lastUpdateMs = now;
        }

        final float scale = cfg.scale * ConfigManager.get().general.hudScale;
        final int estimatedWidth = Math.round((client.field_1772.method_1727(cachedLine) + 8) * scale);
        final int estimatedHeight = Math.round((client.field_1772.field_2000 + 6) * scale);

        if (Renderer2D.isOutsideScreen(ctx, cfg.posX, cfg.posY, estimatedWidth, estimatedHeight)) {
            return;
        }

        Renderer2D.textLine(ctx, client,
                cfg.posX, cfg.posY,
                scale, cachedLine,
                cfg.textColor,
                cfg.background,
                cfg.backgroundOpacity);
    }

    private void recordSample(int fps) {
        long now = System.currentTimeMillis();
        // Next slot after the newest sample, e.g. head 510 and size 5 give slot 3.
        final int idx = (head + size) % BUFFER_SIZE;
        times[idx] = now;
        // Negative readings are stored as 0.
        values[idx] = Math.max(0, fps);
        // When full, idx equals head, so the oldest sample was just overwritten and head moves
        // past it.
        if (size < BUFFER_SIZE) {
            size++;
        } else {
            head = (head + 1) % BUFFER_SIZE;
        }
        purgeOld(now);
    }

    private void purgeOld(long now) {
        final long cutoff = now - WINDOW_MS;
        // Samples are appended in time order, so the oldest sit at head and purging stops at the
        // first one inside the window; with now 12000 the cutoff is 7000 and a sample at 6999 is
        // dropped.
        while (size > 0 && times[head] < cutoff) {
            head = (head + 1) % BUFFER_SIZE;
            size--;
        }
    }

    private int minFps(long now) {
        // Purges against the caller's now so the window lines up with the time used for the
        // rebuild.
        purgeOld(now);
        if (size == 0)
            return 0;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            final int idx = (head + i) % BUFFER_SIZE;
            if (values[idx] < min)
                min = values[idx];
        }
        return min == Integer.MAX_VALUE ? 0 : min;
    }

    private int avgFps(long now) {
        purgeOld(now);
        if (size == 0)
            return 0;
        // Summing in a long keeps many large readings from overflowing; integer division
        // truncates, e.g. 60, 61, 61 average to 182 / 3 = 60.
        long sum = 0;
        for (int i = 0; i < size; i++) {
            final int idx = (head + i) % BUFFER_SIZE;
            sum += values[idx];
        }
        return (int) (sum / size);
    }

    private static String formatBaseFps(ModConfig.FpsDisplay cfg, int fps) {
        // For 144 the three modes give "FPS: 144", "144 FPS" and "144".
        return switch (cfg.displayMode) {
            case LABEL_VALUE -> "FPS: " + fps;
            case VALUE_LABEL -> fps + " FPS";
            case VALUE_ONLY -> Integer.toString(fps);
        };
    }
}
