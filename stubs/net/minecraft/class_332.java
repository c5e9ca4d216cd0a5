package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's DrawContext, not a renderer: it records each fill and each text it is
 * asked to draw, in screen coordinates after its matrix stack, with the ARGB colour.
 */
public class class_332 {

    /**
     * Minecraft's DrawContext keeps no record of draws; this list and its text entries exist only
     * in the stub.
     */
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        drawn.add("fill " + point(x1, y1) + " " + point(x2, y2) + " " + String.format("#%08X", argb));
    }

    public void method_25303(class_327 tr, String text, int x, int y, int argb) {
        method_51433(tr, text, x, y, argb, true);
    }

    public void method_51433(class_327 tr, String text, int x, int y, int argb, boolean shadow) {
        drawn.add("text \"" + text + "\" " + point(x, y) + " " + String.format("#%08X", argb) + (shadow ? " shadow" : ""));
    }

    /** Centred on x, with the shadow. */
    public void method_27534(class_327 tr, class_2561 text, int x, int y, int argb) {
        String s = text.getString();
        method_25303(tr, s, x - tr.method_1727(s) / 2, y, text instanceof class_5250 t ? t.colorOr(argb) : argb);
    }

    private String point(int x, int y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return number(p.x) + "," + number(p.y);
    }

    private static String number(float v) {
        return v == Math.round(v) ? Integer.toString(Math.round(v)) : String.format("%.2f", v);
    }
}
