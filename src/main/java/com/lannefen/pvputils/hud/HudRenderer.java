/*
 * Keeps the registered HUD widgets and draws the enabled ones each frame through render(), which
 * receives the draw context and tick counter. It caches which widgets are enabled and catches
 * render exceptions per widget. When PERF_LOG is set, it can also log the average frame cost.
 */
package com.lannefen.pvputils.hud;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HudRenderer {

    private static final Logger LOG = LoggerFactory.getLogger("jdoe_pvp_utils/hud");

    /**
     * Compile-time switch; while it is false, none of the timing or perf-log code runs.
     */
    private static final boolean PERF_LOG = false;

    private static final long ENABLED_WIDGET_REFRESH_MS = 250L;
    private static final long PERF_LOG_INTERVAL_MS = 10_000L;

    private static final List<HudWidget> WIDGETS = new ArrayList<>();
    private static final List<HudWidget> ENABLED_WIDGETS = new ArrayList<>();
    /**
     * Widget ids already logged, so a widget that fails every frame is reported once; widgets
     * sharing an id share one report.
     */
    private static final Set<String> REPORTED_WIDGET_ERRORS = new HashSet<>();
    /**
     * Starts at 0, so the first render() always builds the enabled list.
     */
    private static long lastEnabledRefreshMs;
    private static long lastPerfLogMs;
    private static long perfAccumulatedNs;
    private static int perfFrameCount;

    private HudRenderer() {
    }

    public static void register(HudWidget widget) {
        WIDGETS.add(widget);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public static List<HudWidget> widgets() {
        return WIDGETS;
    }

    public static void init() {
    }

    public static void render(class_332 ctx, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        // F1 hides the whole HUD — mod widgets included.
        if (client.field_1690.field_1842) {
            return;
        }

        // Refresh the enabled-widget list at most every 250 ms rather than
        // calling isEnabled() on every widget each frame.
        long now = System.currentTimeMillis();
        // A widget switched on or off can take up to 250 ms to appear or vanish.
        if (now - lastEnabledRefreshMs >= ENABLED_WIDGET_REFRESH_MS) {
            ENABLED_WIDGETS.clear();
            for (HudWidget widget : WIDGETS) {
                if (widget.isEnabled()) {
                    ENABLED_WIDGETS.add(widget);
                }
            }
            lastEnabledRefreshMs = now;
        }

        if (ENABLED_WIDGETS.isEmpty()) {
            return;
        }

        // Frame timing is only measured when perf logging is on.
        long frameStart = PERF_LOG ? System.nanoTime() : 0L;

        // Widgets draw in registration order, so a later one paints over an earlier one where they
        // overlap.
        for (HudWidget widget : ENABLED_WIDGETS) {
            try {
                widget.render(ctx, tickCounter, client);
            } catch (Throwable t) {
                // One bad widget must not take the rest of the HUD (or the frame) down.
                if (REPORTED_WIDGET_ERRORS.add(widget.id())) {
                    LOG.error("HUD widget '{}' failed to render.", widget.id(), t);
                }
            }
        }

        if (PERF_LOG) {
            long frameNs = System.nanoTime() - frameStart;
            perfAccumulatedNs += frameNs;
            perfFrameCount++;
            if (now - lastPerfLogMs >= PERF_LOG_INTERVAL_MS) {
                // Milliseconds per frame: e.g. 12,000,000 ns over 24 frames gives 0.500 ms, and
                // max(1, …) guards against a zero count.
                double avgMs = (perfAccumulatedNs / 1_000_000.0) / Math.max(1, perfFrameCount);
                LOG.info("HUD frame cost avg {} ms ({} frames)", String.format("%.3f", avgMs), perfFrameCount);
                perfAccumulatedNs = 0;
                perfFrameCount = 0;
                lastPerfLogMs = now;
            }
        }
    }
}
