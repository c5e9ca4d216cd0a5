package net.minecraft;

import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Minecraft's CyclingButtonWidget: a click moves to the next value, shows it as
 * "Label: value" and calls back.
 */
public class class_5676<T> extends class_339 {

    private final class_2561 label;
    private final List<T> values;
    private final Function<T, class_2561> textOf;
    private final class_5679<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 label, class_5677<T> builder,
                       class_5679<T> callback) {
        super(x, y, width, height, label);
        this.label = label;
        this.values = builder.values;
        this.textOf = builder.textOf;
        // With no initial value this stays null; Minecraft's builder falls back to a value from
        // the list.
        this.value = builder.initial;
        this.callback = callback;
        showValue();
    }

    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<Boolean>(on -> class_2561.method_43470(on ? "ON" : "OFF"))
                .method_32620(List.of(true, false))
                .method_32619(initial);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> textOf) {
        return new class_5677<>(textOf);
    }

    @Override
    public void onClick(double mouseX) {
        // Always steps forward and wraps; Minecraft's button steps back on a shift-click.
        value = values.get((values.indexOf(value) + 1) % values.size());
        showValue();
        callback.onValueChange(this, value);
    }

    private void showValue() {
        method_25355(class_2561.method_43470(label.getString() + ": " + textOf.apply(value).getString()));
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {

        private final Function<T, class_2561> textOf;
        private List<T> values = List.of();
        private T initial;

        private class_5677(Function<T, class_2561> textOf) {
            this.textOf = textOf;
        }

        public class_5677<T> method_32620(List<T> values) {
            this.values = values;
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label,
                                          class_5679<T> callback) {
            return new class_5676<>(x, y, width, height, label, this, callback);
        }
    }
}
