/*
 * The slider position lives in field_22753 as a 0..1 fraction. currentValue maps it linearly onto
 * min..max, method_25346 formats that value into the label, and method_25344 passes it to the
 * callback.
 */
package com.lannefen.pvputils.menu;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/** A slider that maps its 0..1 position onto a float range. */
public class FloatSlider extends class_357 {

    private final float min;
    private final float max;
    private final String label;
    private final Consumer<Float> onChange;
    private final int decimals;

    public FloatSlider(int x, int y, int w, int h, String label, float min, float max,
                       float initial, int decimals, Consumer<Float> onChange) {
        // The starting value becomes a clamped fraction. For example, min 0.5, max 3.0 and initial
        // 1.0 give 0.5 / 2.5 = 0.2; values outside the range are pinned to 0 or 1.
        super(x, y, w, h, class_2561.method_43473(), Math.max(0.0, Math.min(1.0, (initial - min) / (max - min))));
        this.label = label;
        this.min = min;
        this.max = max;
        this.decimals = decimals;
        this.onChange = onChange;
        method_25346();
    }

    public float currentValue() {
        return (float) (min + (max - min) * field_22753);
    }

    @Override
    protected void method_25346() {
        // Builds a format such as "%s: %.2f" when decimals is 2.
        String fmt = "%s: %." + decimals + "f";
        method_25355(class_2561.method_43470(String.format(fmt, label, currentValue())));
    }

    @Override
    protected void method_25344() {
        if (onChange != null) {
            onChange.accept(currentValue());
        }
    }
}
