/*
 * Plain settings tree that Gson fills from JSON, split into a general section and one section per
 * overlay. Field initializers are the defaults, used both for a fresh config and for any key the
 * JSON leaves out. validate() then repairs null sections and enums and clamps numbers into range,
 * while colors (ARGB ints) and positions are left as read.
 */
package com.lannefen.pvputils.config;

public class ModConfig {

    /**
     * Each section is a nested static class, so Gson writes it as its own JSON object; every
     * overlay section starts with enabled false.
     */
    public General general = new General();
    public Keystrokes keystrokes = new Keystrokes();
    public CpsCounter cpsCounter = new CpsCounter();
    public PingDisplay ping = new PingDisplay();
    public FpsDisplay fps = new FpsDisplay();

    /**
     * Must run after deserialization: JSON such as "fps": null sets a section to null, which would
     * make the clamp calls below throw.
     */
    public void validate() {
        if (general == null) {
            general = new General();
        }
        if (keystrokes == null) {
            keystrokes = new Keystrokes();
        }
        if (cpsCounter == null) {
            cpsCounter = new CpsCounter();
        }
        if (ping == null) {
            ping = new PingDisplay();
        }
        if (fps == null) {
            fps = new FpsDisplay();
        }
        keystrokes.clamp();
        cpsCounter.clamp();
        ping.clamp();
        fps.clamp();
        general.clamp();
    }

    public static class General {
        public float hudScale = 1.0f;
        public int defaultTextColor = 0xFFFFFFFF;
        public float defaultBackgroundOpacity = 0.35f;
        public boolean defaultBackground = true;

        /**
         * hudScale is held to 0.5–3.0 with NaN becoming 1.0, and the opacity is held to 0–1.
         */
        void clamp() {
            hudScale = clampScale(hudScale);
            defaultBackgroundOpacity = clamp01(defaultBackgroundOpacity);
        }
    }

    public static class Keystrokes {
        public boolean enabled = false;
        public KeystrokesMode mode = KeystrokesMode.WASD_MOUSE;
        public KeyboardLayout layout = KeyboardLayout.INTERNATIONAL;
        public int posX = 10;
        public int posY = 120;
        public float scale = 1.0f;

        // Layout
        public int keyGap = 3;
        public int keyWidth = 22;
        public int keyHeight = 22;
        public int spacebarWidth = 70;

        // Appearance
        public boolean background = true;
        public float backgroundOpacity = 0.35f;
        public float textOpacity = 1.0f;
        public int normalColor = 0xFFFFFFFF;
        /** Color used while a key is pressed. */
        public int pressedColor = 0xFFFFE066;
        public boolean border = false;
        public int borderThickness = 1;
        public boolean roundedCorners = true;
        public int cornerRadius = 4;
        public boolean textShadow = true;

        // Content
        public boolean showLabels = true;
        public boolean showMouseButtons = true;
        public KeystrokeLabelMode labelMode = KeystrokeLabelMode.KEY_NAME;

        // Animation
        public KeystrokeAnimationType animationType = KeystrokeAnimationType.NONE;
        public float animationSpeed = 1.0f;
        public float animationStrength = 1.0f;
        public boolean animateRelease = true;

        /**
         * Pixel sizes go to fixed ranges, e.g. keyWidth 50 becomes 40 and keyGap -2 becomes 0;
         * enum fields that are null, including names Gson could not match, fall back to their
         * defaults.
         */
        void clamp() {
            scale = ModConfig.clampScale(scale);
            backgroundOpacity = clamp01(backgroundOpacity);
            textOpacity = clamp01(textOpacity);
            keyGap = clampInt(keyGap, 0, 10);
            keyWidth = clampInt(keyWidth, 14, 40);
            keyHeight = clampInt(keyHeight, 14, 40);
            spacebarWidth = clampInt(spacebarWidth, 40, 140);
            borderThickness = clampInt(borderThickness, 0, 4);
            cornerRadius = clampInt(cornerRadius, 0, 12);
            // NaN speed becomes the minimum 0.1 and NaN strength becomes 0.0.
            animationSpeed = clampFloat(animationSpeed, 0.1f, 3.0f);
            animationStrength = clampFloat(animationStrength, 0.0f, 2.0f);
            if (mode == null) {
                mode = KeystrokesMode.WASD_MOUSE;
            }
            if (layout == null) {
                layout = KeyboardLayout.INTERNATIONAL;
            }
            if (labelMode == null) {
                labelMode = KeystrokeLabelMode.KEY_NAME;
            }
            if (animationType == null) {
                animationType = KeystrokeAnimationType.NONE;
            }
        }
    }

    public static class CpsCounter {
        public boolean enabled = false;
        public boolean showLmb = true;
        public boolean showRmb = true;
        public boolean combinedLine = false;
        public int posX = 10;
        public int posY = 10;
        public float scale = 1.0f;
        public int textColor = 0xFFFFFFFF;
        public boolean background = true;
        public float backgroundOpacity = 0.35f;

        void clamp() {
            scale = ModConfig.clampScale(scale);
            backgroundOpacity = clamp01(backgroundOpacity);
        }
    }

    public static class PingDisplay {
        public boolean enabled = false;
        public int posX = 10;
        public int posY = 22;
        public float scale = 1.0f;
        public int textColor = 0xFFFFFFFF;
        public boolean background = true;
        public float backgroundOpacity = 0.35f;

        void clamp() {
            scale = ModConfig.clampScale(scale);
            backgroundOpacity = clamp01(backgroundOpacity);
        }
    }

    public static class FpsDisplay {
        public boolean enabled = false;
        public boolean showMin = false;
        public boolean showAvg = false;
        public FpsDisplayMode displayMode = FpsDisplayMode.LABEL_VALUE;
        public int posX = 10;
        public int posY = 34;
        public float scale = 1.0f;
        public int textColor = 0xFFFFFFFF;
        public boolean background = true;
        public float backgroundOpacity = 0.35f;

        /**
         * Same scale and opacity rules as the other sections, plus a default for displayMode.
         */
        void clamp() {
            scale = ModConfig.clampScale(scale);
            backgroundOpacity = clamp01(backgroundOpacity);
            if (displayMode == null) {
                displayMode = FpsDisplayMode.LABEL_VALUE;
            }
        }
    }

    /**
     * Limits an overlay scale to 0.5–3.0, e.g. 5.0 becomes 3.0 and 0.2 becomes 0.5. NaN is checked
     * first because Math.max and Math.min return NaN for it; it maps to 1.0.
     */
    private static float clampScale(float v) {
        if (Float.isNaN(v)) {
            return 1.0f;
        }
        return Math.max(0.5f, Math.min(3.0f, v));
    }

    /**
     * Limits an opacity to 0–1, mapping NaN to 0 (fully transparent); infinities land on the
     * nearest bound.
     */
    private static float clamp01(float v) {
        if (Float.isNaN(v)) {
            return 0.0f;
        }
        return Math.max(0.0f, Math.min(1.0f, v));
    }

    /**
     * Inclusive bounds; it assumes min <= max, which holds in every call above.
     */
    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Works like clampScale but takes its bounds from the caller, and NaN maps to min.
     */
    private static float clampFloat(float value, float min, float max) {
        if (Float.isNaN(value)) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
