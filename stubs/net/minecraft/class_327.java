package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: 6 px a character, 9 px high. */
public class class_327 {

    public final int field_2000 = 9;

    public int method_1727(String text) {
        return 6 * text.length();
    }
}
