package com.lannefen.pvputils.menu;

import java.util.List;

/**
 * Simple named color presets shown as a cycle button, so users can pick a
 * readable color without typing hex values. Underlying storage stays an ARGB int.
 */
public final class ColorChoice {

    public record Named(String name, int argb) {
    }

    /**
     * List order is the cycle order used by next(). The first entry is where unknown values
     * restart.
     */
    public static final List<Named> PRESETS = List.of(
            new Named("White", 0xFFFFFFFF),
            new Named("Light Gray", 0xFFCCCCCC),
            new Named("Yellow", 0xFFFFE066),
            new Named("Gold", 0xFFFFAA00),
            new Named("Red", 0xFFFF5555),
            new Named("Green", 0xFF55FF55),
            new Named("Cyan", 0xFF55FFFF),
            new Named("Blue", 0xFF7CB0FF),
            new Named("Pink", 0xFFFF77CC)
    );

    private ColorChoice() {
    }

    /** Display name for an ARGB value; custom values render as their hex. */
    public static String nameOf(int argb) {
        for (Named c : PRESETS) {
            if (c.argb == argb) {
                return c.name;
            }
        }
        // Eight hex digits including alpha, e.g. 0x80FF0000 shows as #80FF0000.
        return String.format("#%08X", argb);
    }

    /** Returns the preset that follows {@code argb} in the cycle. */
    public static int next(int argb) {
        for (int i = 0; i < PRESETS.size(); i++) {
            if (PRESETS.get(i).argb == argb) {
                // Wraps around: the last preset is followed by the first.
                return PRESETS.get((i + 1) % PRESETS.size()).argb;
            }
        }
        // A custom value jumps to the first preset, so cycling can never return to that custom
        // color.
        return PRESETS.get(0).argb;
    }
}
