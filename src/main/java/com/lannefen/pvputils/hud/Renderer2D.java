/*
 * Static drawing helpers for the HUD. They cover filled and bordered boxes, left-aligned or
 * centered text, and ARGB alpha arithmetic. textBlock and textLine draw one or more lines with an
 * optional translucent backing box at a given position and scale.
 */
package com.lannefen.pvputils.hud;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class Renderer2D {

    private Renderer2D() {
    }

    /**
     * With rounded set, the four corner pixels are left empty: a full-height middle fill plus
     * one-pixel side strips trimmed top and bottom. For 0,0–10,10 that fills x 1–9, then x 0–1 and
     * 9–10 over y 1–9. A box under 3 pixels in either direction gets a plain fill.
     */
    public static void rect(class_332 ctx, int x1, int y1, int x2, int y2, int argb, boolean rounded) {
        if (!rounded || x2 - x1 < 3 || y2 - y1 < 3) {
            ctx.method_25294(x1, y1, x2, y2, argb);
            return;
        }
        ctx.method_25294(x1 + 1, y1, x2 - 1, y2, argb);
        ctx.method_25294(x1, y1 + 1, x1 + 1, y2 - 1, argb);
        ctx.method_25294(x2 - 1, y1 + 1, x2, y2 - 1, argb);
    }

    /**
     * Top and bottom edges span the full width and the side edges stop one pixel short of them, so
     * no corner pixel is painted twice, which would show darker with a translucent color.
     */
    public static void border(class_332 ctx, int x1, int y1, int x2, int y2, int argb) {
        ctx.method_25294(x1, y1, x2, y1 + 1, argb);
        ctx.method_25294(x1, y2 - 1, x2, y2, argb);
        ctx.method_25294(x1, y1 + 1, x1 + 1, y2 - 1, argb);
        ctx.method_25294(x2 - 1, y1 + 1, x2, y2 - 1, argb);
    }

    public static void textShadowed(class_332 ctx, class_327 tr, String text, int x, int y, int argb) {
        ctx.method_25303(tr, text, x, y, argb);
    }

    /**
     * Integer halving shifts odd widths left: a 15-pixel string at cx 100 starts at x 93.
     */
    public static void textCentered(class_332 ctx, class_327 tr, String text, int cx, int y, int argb) {
        int w = tr.method_1727(text);
        ctx.method_25303(tr, text, cx - w / 2, y, argb);
    }

    /**
     * Replaces the alpha byte and keeps RGB, e.g. opacity 0.35 gives round(89.25) = alpha 89
     * whatever the input alpha was.
     */
    public static int withOpacity(int argb, float opacity) {
        int a = Math.round(255f * clamp01(opacity));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /**
     * Scales the existing alpha instead: alpha 0xFF at 0.5 gives round(127.5) = 128.
     */
    public static int multiplyOpacity(int argb, float opacity) {
        int current = (argb >>> 24) & 0xFF;
        int a = Math.round(current * clamp01(opacity));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    private static float clamp01(float v) {
        if (Float.isNaN(v)) {
            return 0f;
        }
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    public static void textBlock(class_332 ctx, class_310 client, int posX, int posY,
                                 float scale, List<String> lines, int textColor,
                                 boolean background, float backgroundOpacity) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        class_327 tr = client.field_1772;
        int lineHeight = tr.field_2000 + 1;
        int widest = 0;
        for (String s : lines) {
            int w = tr.method_1727(s);
            if (w > widest) {
                widest = w;
            }
        }
        // Lines sit lineHeight apart and the last line's trailing spacing row is dropped, so n
        // lines span n × lineHeight − 1 pixels.
        int totalHeight = lineHeight * lines.size() - 1;
        int pad = 2;

        try {
            ctx.method_51448().pushMatrix();
            ctx.method_51448().translate(posX, posY);
            if (Math.abs(scale - 1.0f) > 0.001f) {
                ctx.method_51448().scale(scale, scale);
            }
            if (background) {
                int bg = withOpacity(0xFF000000, backgroundOpacity);
                // Box is drawn in local coordinates with 2 pixels of padding around the text, so
                // it grows with scale just like the text.
                rect(ctx, -pad, -pad, widest + pad, totalHeight + pad, bg, true);
            }
            int y = 0;
            for (String s : lines) {
                textShadowed(ctx, tr, s, 0, y, textColor);
                y += lineHeight;
            }
            ctx.method_51448().popMatrix();
        } catch (Throwable ignored) {
            if (background) {
                int bg = withOpacity(0xFF000000, backgroundOpacity);
                rect(ctx, posX - pad, posY - pad, posX + widest + pad, posY + totalHeight + pad, bg, true);
            }
            int y = posY;
            for (String s : lines) {
                textShadowed(ctx, tr, s, posX, y, textColor);
                y += lineHeight;
            }
        }
    }

    public static void textLine(class_332 ctx, class_310 client, int posX, int posY,
                                float scale, String line, int textColor,
                                boolean background, float backgroundOpacity) {
        if (line == null || line.isEmpty()) {
            return;
        }
        class_327 tr = client.field_1772;
        int lineHeight = tr.field_2000 + 1;
        int widest = tr.method_1727(line);
        // Single-line case of textBlock's height rule.
        int totalHeight = lineHeight - 1;
        int pad = 2;

        try {
            ctx.method_51448().pushMatrix();
            ctx.method_51448().translate(posX, posY);
            if (Math.abs(scale - 1.0f) > 0.001f) {
                ctx.method_51448().scale(scale, scale);
            }
            if (background) {
                int bg = withOpacity(0xFF000000, backgroundOpacity);
                rect(ctx, -pad, -pad, widest + pad, totalHeight + pad, bg, true);
            }
            textShadowed(ctx, tr, line, 0, 0, textColor);
            ctx.method_51448().popMatrix();
        } catch (Throwable ignored) {
            if (background) {
                int bg = withOpacity(0xFF000000, backgroundOpacity);
                rect(ctx, posX - pad, posY - pad, posX + widest + pad, posY + totalHeight + pad, bg, true);
            }
            textShadowed(ctx, tr, line, posX, posY, textColor);
        }
    }

    /**
     * True only when the box lies wholly beyond an edge; e.g. x -20 with width 20 is outside, but
     * width 21 keeps one column on screen.
     */
    public static boolean isOutsideScreen(class_332 ctx, int x, int y, int width, int height) {
        int screenW = ctx.method_51421();
        int screenH = ctx.method_51443();
        return x >= screenW || y >= screenH || x + width <= 0 || y + height <= 0;
    }
}
