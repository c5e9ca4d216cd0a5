/*
 * Option screens lay their rows out top-down. method_25426 resets state and calls the subclass's
 * buildOptions, whose add* factories place each widget at cursorY and record its unscrolled Y; the
 * content height is then measured. Mouse-wheel input changes scrollOffset, and every recorded row
 * moves to its recorded Y minus that offset. Each widget callback writes through to the config and
 * marks the screen dirty. method_25393 saves once edits pause, and a rebuild or close saves any
 * edit still pending.
 */
package com.lannefen.pvputils.menu;

import com.lannefen.pvputils.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

/**
 * Scrollable base for options screens. Widgets are laid out with
 * absolute cursor coordinates while building, then a scroll offset is
 * applied when the mouse wheel moves so long option lists stay reachable
 * on small windows.
 *
 * <p>Editing a widget does <b>not</b> write to disk on every drag step.
 * The screen is marked dirty and a single debounced save runs once the
 * user stops adjusting for a moment (also saved on "Done" and on close).
 */
public abstract class BaseOptionsScreen extends class_437 {

    protected static final int ROW_HEIGHT = 20;
    protected static final int ROW_GAP = 4;
    protected static final int ROW_WIDTH = 280;

    /**
     * Rows start 36 pixels down, and 34 pixels are kept free at the bottom for the pinned Done
     * button; both values feed maxScroll.
     */
    private static final int CONTENT_TOP = 36;
    private static final int CONTENT_BOTTOM_PADDING = 34;
    /**
     * Quiet time after the latest edit before method_25393 saves.
     */
    private static final long SAVE_DEBOUNCE_MS = 450L;

    protected final class_437 parent;
    /**
     * Top of the next row while building; the factories read it and advance moves it down.
     */
    protected int cursorY;

    /**
     * Pixels the rows are shifted upward; the wheel handler keeps it between 0 and maxScroll.
     */
    private int scrollOffset;
    private int contentHeight;
    /**
     * Only rows added through the factories are stored here, so the Done button is never moved by
     * scrolling.
     */
    private final List<RowWidget> scrollWidgets = new ArrayList<>();

    // Lazy debounced persistence state.
    private boolean dirty;
    private long lastChangeMs;

    protected BaseOptionsScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Rebuilding starts from the top with an empty row list, so rows from a previous layout
        // are not kept and moved by applyScroll.
        scrollOffset = 0;
        scrollWidgets.clear();
        cursorY = CONTENT_TOP;
        // A rebuild (a resize) inside the debounce window saves the pending edit before dropping it.
        if (dirty) {
            ConfigManager.save();
        }
        dirty = false;
        lastChangeMs = 0;

        buildOptions();

        // Height of all rows, including the trailing gap. For example, ten rows leave cursorY at
        // 36 + 10 × 24 = 276, which gives 240. It is clamped at zero if nothing was added.
        contentHeight = Math.max(0, cursorY - CONTENT_TOP);

        // Done is pinned at the bottom so it is always reachable.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, ROW_HEIGHT)
                .method_46431());

        applyScroll();
    }

    /** Subclasses add their option rows here, starting at {@link #cursorY}. */
    protected abstract void buildOptions();

    protected int rowX() {
        // Centres the 280-pixel row: on an 854-pixel-wide screen it starts at 427 - 140 = 287.
        return field_22789 / 2 - ROW_WIDTH / 2;
    }

    protected void advance() {
        cursorY += ROW_HEIGHT + ROW_GAP;
    }

    // ------------------------------------------------------------------ //
    // Row factories (all keep the scroll/dirty bookkeeping in one place)
    // ------------------------------------------------------------------ //

    protected void addToggle(String label, boolean initial, Consumer<Boolean> onChange) {
        // Every row factory follows the same steps: create the widget at rowX and cursorY, wrap
        // its callback so each change also calls markDirty, add it, record its base Y for
        // scrolling, then advance to the next row.
        class_5676<Boolean> btn = class_5676
                .method_32613(initial)
                .method_32617(rowX(), cursorY, ROW_WIDTH, ROW_HEIGHT, class_2561.method_43470(label), (b, v) -> {
                    onChange.accept(v);
                    markDirty();
                });
        method_37063(btn);
        registerScrollable(btn, cursorY);
        advance();
    }

    protected <T> void addCycle(String label, List<T> values, T initial,
                                Function<T, String> labelOf, Consumer<T> onChange) {
        class_5676<T> btn = class_5676
                .<T>method_32606(v -> class_2561.method_43470(labelOf.apply(v)))
                .method_32620(values)
                .method_32619(initial)
                .method_32617(rowX(), cursorY, ROW_WIDTH, ROW_HEIGHT, class_2561.method_43470(label), (b, v) -> {
                    onChange.accept(v);
                    markDirty();
                });
        method_37063(btn);
        registerScrollable(btn, cursorY);
        advance();
    }

    protected void addFloatSlider(String label, float min, float max, float initial,
                                  int decimals, Consumer<Float> onChange) {
        FloatSlider slider = new FloatSlider(rowX(), cursorY, ROW_WIDTH, ROW_HEIGHT,
                label, min, max, initial, decimals, v -> {
            onChange.accept(v);
            markDirty();
        });
        method_37063(slider);
        registerScrollable(slider, cursorY);
        advance();
    }

    protected void addIntSlider(String label, int min, int max, int initial, IntConsumer onChange) {
        IntSlider slider = new IntSlider(rowX(), cursorY, ROW_WIDTH, ROW_HEIGHT,
                label, min, max, initial, v -> {
            onChange.accept(v);
            markDirty();
        });
        method_37063(slider);
        registerScrollable(slider, cursorY);
        advance();
    }

    protected void addColorButton(String label, int initial, Consumer<Integer> onChange) {
        // A one-element array holds the current colour so the click lambda can update it from one
        // click to the next.
        final int[] value = {initial};
        class_4185 btn = class_4185.method_46430(
                class_2561.method_43470(label + ": " + ColorChoice.nameOf(value[0])),
                b -> {
                    // Steps to the next preset; a custom value not among the presets jumps to the
                    // first preset. The label is refreshed before the callback runs.
                    value[0] = ColorChoice.next(value[0]);
                    b.method_25355(class_2561.method_43470(label + ": " + ColorChoice.nameOf(value[0])));
                    onChange.accept(value[0]);
                    markDirty();
                })
                .method_46434(rowX(), cursorY, ROW_WIDTH, ROW_HEIGHT)
                .method_46431();
        method_37063(btn);
        registerScrollable(btn, cursorY);
        advance();
    }

    // ------------------------------------------------------------------ //
    // Scrolling
    // ------------------------------------------------------------------ //

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // When the content fits, the wheel event goes to the parent class unchanged and the offset
        // stays put.
        if (maxScroll() <= 0) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        if (verticalAmount > 0) {
            // A positive vertical amount scrolls up. Each event moves 16 pixels, whatever its
            // magnitude.
            scrollOffset = Math.max(0, scrollOffset - 16);
        } else if (verticalAmount < 0) {
            scrollOffset = Math.min(maxScroll(), scrollOffset + 16);
        }
        applyScroll();
        return true;
    }

    // ------------------------------------------------------------------ //
    // Lazy / debounced persistence
    // ------------------------------------------------------------------ //

    @Override
    public void method_25393() {
        if (!dirty) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: an edit at t = 1000 ms, then ticks at 1300 and 1460 ms. The first tick sees 300
        // < 450 and waits; the second sees 460 and saves. Another edit in between restarts the
        // wait.
        if (now - lastChangeMs >= SAVE_DEBOUNCE_MS) {
            ConfigManager.save();
            dirty = false;
        }
    }

    private void markDirty() {
        dirty = true;
        lastChangeMs = System.currentTimeMillis();
    }

    private void registerScrollable(class_339 widget, int baseY) {
        scrollWidgets.add(new RowWidget(widget, baseY));
    }

    private void applyScroll() {
        for (RowWidget row : scrollWidgets) {
            // Each row is moved to its built Y minus the offset, so positions never drift however
            // often this runs.
            row.widget.method_46419(row.baseY - scrollOffset);
        }
    }

    private int maxScroll() {
        // Example: a 240-pixel-high screen shows 240 - 36 - 34 = 170 pixels of rows, so 240 pixels
        // of content gives a maximum offset of 70. The floor of 1 stops tiny windows producing a
        // negative visible height.
        int visible = Math.max(1, field_22790 - CONTENT_TOP - CONTENT_BOTTOM_PADDING);
        return Math.max(0, contentHeight - visible);
    }

    // ------------------------------------------------------------------ //
    // Close
    // ------------------------------------------------------------------ //

    @Override
    public void method_25419() {
        // An edit still inside the debounce window is saved here before control returns to the
        // parent screen.
        if (dirty) {
            ConfigManager.save();
            dirty = false;
        }
        class_310 client = this.field_22787;
        if (client != null) {
            client.method_1507(parent);
        }
    }

    /**
     * Pairs a widget with the Y it was built at, before any scroll offset is applied.
     */
    private record RowWidget(class_339 widget, int baseY) {
    }
}
