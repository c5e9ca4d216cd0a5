package com.lannefen.pvputils.config;

/** Which key rows the half-keyboard keystrokes mode shows. */
public enum KeyboardLayout {
    INTERNATIONAL("International"),
    GERMAN("German");

    private final String label;

    KeyboardLayout(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
