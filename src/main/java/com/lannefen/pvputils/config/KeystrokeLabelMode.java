/*
 * Choices for what keystroke keys show as text, each with the display text from label().
 */
package com.lannefen.pvputils.config;

public enum KeystrokeLabelMode {
    KEY_NAME("Key Name"),
    ACTION_NAME("Action Name"),
    BOTH("Both");

    private final String label;

    KeystrokeLabelMode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
