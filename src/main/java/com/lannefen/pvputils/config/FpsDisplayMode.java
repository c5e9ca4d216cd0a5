package com.lannefen.pvputils.config;

/** Which format the FPS overlay uses. */
public enum FpsDisplayMode {
    /** "FPS: 123" */
    LABEL_VALUE("FPS: {FPS}"),
    /** "123 FPS" */
    VALUE_LABEL("{FPS} FPS"),
    /** "123" */
    VALUE_ONLY("{FPS}");

    /**
     * Holds the format template with its {FPS} token, not a display name.
     */
    private final String label;

    FpsDisplayMode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
