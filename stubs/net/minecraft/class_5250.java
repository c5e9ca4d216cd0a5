package net.minecraft;

/** Stand-in for Minecraft's MutableText: a string with an optional RGB colour. */
public class class_5250 implements class_2561 {

    private final String text;
    private Integer rgb;

    public class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    public class_5250 method_54663(int rgb) {
        this.rgb = rgb;
        return this;
    }

    /** The colour drawn: this text's own RGB, if set, with the given alpha. */
    int colorOr(int argb) {
        return rgb == null ? argb : (argb & 0xFF000000) | (rgb & 0xFFFFFF);
    }
}
