/*
 * Animation styles offered for keystroke keys, each paired with the display text returned by
 * label().
 */
package com.lannefen.pvputils.config;

public enum KeystrokeAnimationType {
    NONE("None"),
    FADE("Fade"),
    SCALE("Scale"),
    SLIDE_DOWN("Slide Down"),
    GLOW("Glow"),
    PULSE("Pulse"),
    FILL("Fill");

    private final String label;

    KeystrokeAnimationType(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
