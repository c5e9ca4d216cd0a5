package net.minecraft;

/**
 * Stand-in for Minecraft's SliderWidget: a value from 0 to 1, set from the mouse x across the box
 * less a 4 px handle margin on each side.
 */
public abstract class class_357 extends class_339 {

    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void onClick(double mouseX) {
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        method_25346();
        method_25344();
    }
}
