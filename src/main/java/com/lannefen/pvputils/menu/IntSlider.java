/*
 * Integer slider. The 0..1 position in field_22753 maps linearly onto min..max and is rounded; the
 * label shows the result, and method_25344 passes it to the callback.
 */
package com.lannefen.pvputils.menu;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/** A slider that maps its 0..1 position onto an integer range, rounding on change. */
public class IntSlider extends class_357 {

    private final int min;
    private final int max;
    private final String label;
    private final IntConsumer onChange;

    public IntSlider(int x, int y, int w, int h, String label, int min, int max,
                     int initial, IntConsumer onChange) {
        // When min equals max, the position is fixed at 0 instead of dividing by zero.
        super(x, y, w, h, class_2561.method_43473(),
                max == min ? 0.0 : Math.max(0.0, Math.min(1.0, (double) (initial - min) / (max - min))));
        this.label = label;
        this.min = min;
        this.max = max;
        this.onChange = onChange;
        method_25346();
    }

    public int currentValue() {
        // Rounds to the nearest integer: a 0..500 range at position 0.501 gives 250.5, which
        // becomes 251.
        return (int) Math.round(min + (max - min) * field_22753);
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43470(label + ": " + currentValue()));
    }

    @Override
    protected void method_25344() {
        if (onChange != null) {
            onChange.accept(currentValue());
        }
    }
}
