package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: a title, a size and its widgets. */
public abstract class class_437 {

    public final class_2561 field_22785;
    public class_310 field_22787;
    public class_327 field_22793;
    public int field_22789;
    public int field_22790;
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Rebuilds the screen for this client and scaled size. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Draws no background, unlike Minecraft's Screen, which renders one before its widgets.
     */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) {
            widget.render(ctx, field_22793);
        }
    }

    public void method_25393() {
    }

    /**
     * Ignores the widgets; Minecraft's Screen passes scrolls to the child under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** A left click: the first widget under it handles it. */
    public boolean click(double mouseX, double mouseY) {
        for (class_339 widget : widgets) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                widget.onClick(mouseX);
                return true;
            }
        }
        return false;
    }
}
