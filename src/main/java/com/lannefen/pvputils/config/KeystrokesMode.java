package com.lannefen.pvputils.config;

/** Which row set the keystrokes overlay shows. */
public enum KeystrokesMode {
    WASD("WASD"),
    WASD_MOUSE("WASD + Mouse"),
    HALF_KEYBOARD("Half Keyboard");

    private final String label;

    KeystrokesMode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    /** Mode displayed after this one when cycling. */
    public KeystrokesMode next() {
        // Wraps past the last constant, so HALF_KEYBOARD returns WASD; declaration order sets the
        // cycle.
        KeystrokesMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
