/*
 * Draws a grid of key cells that fill in while their keys are held. Each frame, render picks a
 * builder by the configured mode. The builder returns cells placed in unscaled layout units, each
 * with a supplier that reports whether it is pressed. The cells' bounding box sizes the background
 * and is used to skip drawing when the widget is off screen. drawKeys then draws each cell and
 * advances per-cell animation state keyed by cell id; that state lasts across frames and is pruned
 * now and then. Half-keyboard cells poll GLFW through the window handle, and their logical key
 * names are resolved once and cached.
 */
package com.lannefen.pvputils.hud.widgets;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.KeyboardLayout;
import com.lannefen.pvputils.config.KeystrokeAnimationType;
import com.lannefen.pvputils.config.KeystrokeLabelMode;
import com.lannefen.pvputils.config.ModConfig;
import com.lannefen.pvputils.hud.HudWidget;
import com.lannefen.pvputils.hud.Renderer2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public final class KeystrokesWidget implements HudWidget {
  /**
   * Padding in layout units around the cells' bounds. It is applied on both sides, so the full
   * width adds 2 * CELL_PAD before scaling.
   */
  private static final int CELL_PAD = 3;
  /**
   * At speed multiplier 1, hold rises by 8 per second, so a press goes from 0 to full in 0.125 s.
   */
  private static final float ANIM_BASE_SPEED = 8.0f;
  private static final float HALF_KEYBOARD_SPACEBAR_MULTIPLIER = 1.5f;
  /**
   * Sentinel kept in the cache to record that no code matched a logical name, so a failed lookup
   * is not repeated every frame.
   */
  private static final int LOGICAL_KEY_MISS = Integer.MIN_VALUE;
  /**
   * Both layouts are built once when the class loads, and List.of makes them immutable.
   */
  private static final List<List<KeySpec>> INTERNATIONAL_ROWS = createInternationalRows();
  private static final List<List<KeySpec>> GERMAN_ROWS = createGermanRows();
  /**
   * On every 90th drawn frame, animation entries not seen for more than 90 frames are removed.
   */
  private static final int ANIM_PRUNE_INTERVAL_FRAMES = 90;
  /**
   * Keyed by cell id. Builders recreate the cells every frame with the same ids, so the state
   * carries over between frames.
   */
  private final Map<String, KeyAnimationState> keyAnimations = new HashMap<>();
  private final Map<String, Integer> logicalKeyResolutionCache = new HashMap<>();
  /**
   * Starts at construction time; the first delta is clamped by frameDeltaSeconds.
   */
  private long lastFrameNanos = System.nanoTime();
  /**
   * Counts only frames that pass the off-screen check, so pruning and lastSeenFrame are measured
   * in drawn frames.
   */
  private int frameCounter;

  @Override
  public String id() {
    return "keystrokes";
  }

  @Override
  public boolean isEnabled() {
    return ConfigManager.get().keystrokes.enabled;
  }

  @Override
  public void render(class_332 ctx, class_9779 tick, class_310 client) {
    ModConfig.Keystrokes cfg = ConfigManager.get().keystrokes;
    // The handle is 0 when there is no window, and isPressed then reports every half-keyboard key
    // as released.
    long handle = client.method_22683() != null ? client.method_22683().method_4490() : 0L;
    // Cells are rebuilt every frame, so changes to sizes, layout or labels show up at once.
    List<Cell> cells =
        switch (cfg.mode) {
          case WASD -> buildWasd(client, cfg);
          case WASD_MOUSE -> buildWasdMouse(client, cfg);
          case HALF_KEYBOARD -> buildHalfKeyboard(handle, cfg.layout, cfg);
        };
    if (cells.isEmpty()) {
      return;
    }
    // Example for WASD with keyWidth 20, keyHeight 20 and gap 2: width 3*20 + 2*2 = 64 and height
    // 2*20 + 2 = 42.
    Bounds bounds = boundsOf(cells);
    int width = bounds.maxX - bounds.minX;
    int height = bounds.maxY - bounds.minY;
    // The widget's own scale is multiplied by the global HUD scale.
    float scale = cfg.scale * ConfigManager.get().general.hudScale;
    int posX = cfg.posX;
    int posY = cfg.posY;
    // Example: width 64 at scale 1.5 gives (64 + 6) * 1.5 = 105 pixels.
    int fullWidth = Math.round((width + CELL_PAD * 2) * scale);
    int fullHeight = Math.round((height + CELL_PAD * 2) * scale);
    // The test rectangle starts CELL_PAD before posX and posY, so the padded background counts as
    // part of the widget.
    if (Renderer2D.isOutsideScreen(
        ctx,
        posX - Math.round(CELL_PAD * scale),
        posY - Math.round(CELL_PAD * scale),
        fullWidth,
        fullHeight)) {
      return;
    }
    frameCounter++;
    drawKeys(ctx, client, cfg, cells, width, height, scale, posX, posY);
  }

  private void drawKeys(
      class_332 ctx,
      class_310 client,
      ModConfig.Keystrokes cfg,
      List<Cell> cells,
      int width,
      int height,
      float scale,
      int posX,
      int posY) {
    int x1 = posX - Math.round(CELL_PAD * scale);
    int y1 = posY - Math.round(CELL_PAD * scale);
    int x2 = posX + Math.round((width + CELL_PAD) * scale);
    int y2 = posY + Math.round((height + CELL_PAD) * scale);
    if (cfg.background) {
      int bgColor = Renderer2D.withOpacity(0xFF000000, cfg.backgroundOpacity);
      int radius = cfg.roundedCorners ? Math.max(0, Math.round(cfg.cornerRadius * scale)) : 0;
      drawBox(ctx, x1, y1, x2, y2, bgColor, radius, 0, 0);
    }
    // The delta is read once per frame and shared by all cells. Reading it per cell would give
    // every cell after the first a near-zero delta.
    float deltaSeconds = frameDeltaSeconds();
    // With NONE, no state is created, and each cell's hold is simply 0 or 1.
    boolean trackAnimations = cfg.animationType != KeystrokeAnimationType.NONE;
    for (Cell cell : cells) {
      drawCell(ctx, client, cell, cfg, deltaSeconds, scale, posX, posY, trackAnimations);
    }
    // Cells from a previous mode or layout stop being stamped, so their entries drop out about 90
    // to 180 frames later.
    if (trackAnimations && frameCounter % ANIM_PRUNE_INTERVAL_FRAMES == 0) {
      keyAnimations.entrySet().removeIf(entry -> frameCounter - entry.getValue().lastSeenFrame > ANIM_PRUNE_INTERVAL_FRAMES);
    }
  }

  private void drawCell(
      class_332 ctx,
      class_310 client,
      Cell cell,
      ModConfig.Keystrokes cfg,
      float deltaSeconds,
      float uiScale,
      int originX,
      int originY,
      boolean trackAnimations) {
    // A supplier that throws is treated as released rather than stopping the whole HUD draw.
    boolean pressed = false;
    try {
      pressed = cell.pressed.getAsBoolean();
    } catch (Throwable ignored) {
    }
    float hold = pressed ? 1.0f : 0.0f;
    float pulse = 0.0f;

    if (trackAnimations) {
      // A newly seen key starts with hold 0, so it animates in from released.
      KeyAnimationState state =
          keyAnimations.computeIfAbsent(cell.id, ignored -> new KeyAnimationState());
      state.update(pressed, deltaSeconds, cfg.animationSpeed, cfg.animateRelease);
      state.lastSeenFrame = frameCounter;
      hold = state.hold;
      pulse = state.pulse;
    }

    // SCALE grows the key by up to 8% times strength, SLIDE_DOWN moves it down by up to 3 units,
    // and PULSE grows it by up to 12% times the decaying pulse. Example: SCALE with strength 1 and
    // hold 0.5 gives animScale 1.04.
    float strength = cfg.animationStrength;
    float animScale = 1.0f;
    int shiftY = 0;
    if (cfg.animationType == KeystrokeAnimationType.SCALE) {
      animScale += 0.08f * strength * hold;
    } else if (cfg.animationType == KeystrokeAnimationType.SLIDE_DOWN) {
      shiftY = Math.round(3.0f * strength * hold);
    } else if (cfg.animationType == KeystrokeAnimationType.PULSE) {
      animScale += 0.12f * strength * pulse;
    }

    // shiftY is added in layout units before scaling, so the slide scales with the widget.
    float bx = originX + cell.x * uiScale;
    float by = originY + (cell.y + shiftY) * uiScale;
    float bw = cell.w * uiScale;
    float bh = cell.h * uiScale;
    // The animated size is applied around the cell's center, so the key grows in place. Example:
    // bw 30 with animScale 1.08 gives rw 32.4, which adds 1.2 on each side.
    float cx = bx + bw / 2.0f;
    float cy = by + bh / 2.0f;
    float rw = bw * animScale;
    float rh = bh * animScale;
    int x1 = Math.round(cx - rw / 2.0f);
    int y1 = Math.round(cy - rh / 2.0f);
    int x2 = Math.round(cx + rw / 2.0f);
    int y2 = Math.round(cy + rh / 2.0f);

    // The fill blends from 18%-opacity white to pressedColor at 85% opacity. The text blends from
    // normalColor to dark gray and is then scaled by textOpacity.
    int normalBase = Renderer2D.withOpacity(0xFFFFFFFF, 0.18f);
    int pressedBase = Renderer2D.withOpacity(cfg.pressedColor, 0.85f);
    int baseColor = lerpColor(normalBase, pressedBase, hold);
    int textColor =
        Renderer2D.multiplyOpacity(lerpColor(cfg.normalColor, 0xFF222222, hold), cfg.textOpacity);
    int borderColor = Renderer2D.withOpacity(lerpColor(0xFFFFFFFF, cfg.pressedColor, hold), 0.35f);
    int radius = cfg.roundedCorners ? Math.max(0, Math.round(cfg.cornerRadius * uiScale)) : 0;
    // When the border is enabled it is at least one pixel thick, even at small scales.
    int borderThickness = cfg.border ? Math.max(1, Math.round(cfg.borderThickness * uiScale)) : 0;
    drawBox(ctx, x1, y1, x2, y2, baseColor, radius, borderThickness, borderColor);

    // A bar rises from the bottom in proportion to hold; values of 0.01 or less are skipped.
    // Example: a box 20 high with hold 0.5 gets a 10-pixel fill.
    if (cfg.animationType == KeystrokeAnimationType.FILL && hold > 0.01f) {
      int fillHeight = Math.max(1, Math.round((y2 - y1) * hold));
      int fillColor = Renderer2D.withOpacity(cfg.pressedColor, 0.35f + 0.35f * strength);
      drawBox(ctx, x1, y2 - fillHeight, x2, y2, fillColor, radius, 0, 0);
    }
    if (cfg.animationType == KeystrokeAnimationType.GLOW && hold > 0.01f) {
      // Example: strength 1 and hold 1 give 0.46 * 255 = 117.3, rounded to alpha 117. Two
      // one-pixel outlines are then drawn outward from the box.
      int glowAlpha = Math.round((0.18f + 0.28f * strength) * 255.0f * hold);
      int glowColor = (Math.min(255, glowAlpha) << 24) | (cfg.pressedColor & 0x00FFFFFF);
      for (int i = 0; i < 2; i++) {
        Renderer2D.border(ctx, x1 - i, y1 - i, x2 + i, y2 + i, glowColor);
      }
    }

    if (cfg.showLabels && cell.label != null && !cell.label.isEmpty()) {
      // The label is centered using the font height and the string width; the +1 moves it down one
      // pixel.
      int textY = y1 + (y2 - y1 - client.field_1772.field_2000) / 2 + 1;
      int textX = x1 + (x2 - x1 - client.field_1772.method_1727(cell.label)) / 2;
      if (cfg.textShadow) {
        ctx.method_25303(client.field_1772, cell.label, textX, textY, textColor);
      } else {
        ctx.method_51433(client.field_1772, cell.label, textX, textY, textColor, false);
      }
    }
  }

  /**
   * Forward sits in the middle column of the top row; left, back and right fill the second row.
   * Example with keyWidth 20 and gap 2: col1 = 22, col2 = 44, row1 = 22.
   */
  private List<Cell> buildWasd(class_310 client, ModConfig.Keystrokes cfg) {
    List<Cell> cells = new ArrayList<>(4);
    int keyW = cfg.keyWidth;
    int keyH = cfg.keyHeight;
    int gap = cfg.keyGap;
    int row0 = 0;
    int row1 = keyH + gap;
    int col0 = 0;
    int col1 = keyW + gap;
    int col2 = 2 * (keyW + gap);
    cells.add(
        keyCell(
            "move_forward",
            movementLabel(client.field_1690.field_1894, "Forward", cfg.labelMode),
            col1,
            row0,
            keyW,
            keyH,
            client.field_1690.field_1894::method_1434));
    cells.add(
        keyCell(
            "move_left",
            movementLabel(client.field_1690.field_1913, "Left", cfg.labelMode),
            col0,
            row1,
            keyW,
            keyH,
            client.field_1690.field_1913::method_1434));
    cells.add(
        keyCell(
            "move_back",
            movementLabel(client.field_1690.field_1881, "Back", cfg.labelMode),
            col1,
            row1,
            keyW,
            keyH,
            client.field_1690.field_1881::method_1434));
    cells.add(
        keyCell(
            "move_right",
            movementLabel(client.field_1690.field_1849, "Right", cfg.labelMode),
            col2,
            row1,
            keyW,
            keyH,
            client.field_1690.field_1849::method_1434));
    return cells;
  }

  /**
   * The mouse row sits below the two WASD rows, and the two buttons share the WASD width less one
   * gap. Example with keyWidth 20 and gap 2: total 64, mouseWidth 31, RMB starting at 33 and
   * ending at 64. With an odd remainder, the right edge falls one unit short.
   */
  private List<Cell> buildWasdMouse(class_310 client, ModConfig.Keystrokes cfg) {
    List<Cell> cells = buildWasd(client, cfg); // WASD + mouse buttons
    if (!cfg.showMouseButtons) {
      return cells;
    }
    int gap = cfg.keyGap;
    int keyW = cfg.keyWidth;
    int keyH = cfg.keyHeight;
    int mouseRowY = 2 * (keyH + gap);
    int totalWidth = 3 * keyW + 2 * gap;
    int mouseWidth = (totalWidth - gap) / 2;
    cells.add(
        keyCell("mouse_lmb", "LMB", 0, mouseRowY, mouseWidth, keyH, client.field_1690.field_1886::method_1434));
    cells.add(
        keyCell(
            "mouse_rmb",
            "RMB",
            mouseWidth + gap,
            mouseRowY,
            mouseWidth,
            keyH,
            client.field_1690.field_1904::method_1434));
    return cells;
  }

  /**
   * A fixedWidthPx of -1 gives the spacebar width from config times 1.5; a positive value is used
   * as is. Otherwise the width spans widthUnits keys plus the gaps between them. Example: 2 units
   * with keyWidth 20 and gap 2 gives 42, which lines up with two single keys.
   */
  private List<Cell> buildHalfKeyboard(long handle, KeyboardLayout layout, ModConfig.Keystrokes cfg) {
    List<List<KeySpec>> rows = layout == KeyboardLayout.GERMAN ? GERMAN_ROWS : INTERNATIONAL_ROWS;
    List<Cell> cells = new ArrayList<>();
    int keyW = cfg.keyWidth;
    int keyH = cfg.keyHeight;
    int gap = cfg.keyGap;
    int y = 0;
    int rowIndex = 0;
    for (List<KeySpec> row : rows) {
      int x = 0;
      int colIndex = 0;
      for (KeySpec spec : row) {
        int w;
        // -1 marks the spacebar, whose width comes from the config
        if (spec.fixedWidthPx == -1) {
          w = Math.max(1, Math.round(cfg.spacebarWidth * HALF_KEYBOARD_SPACEBAR_MULTIPLIER));
        } else if (spec.fixedWidthPx > 0) {
          w = spec.fixedWidthPx;
        } else {
          w = keyW * spec.widthUnits + gap * (spec.widthUnits - 1);
        }
        // Each supplier captures the window handle read on this frame.
        BooleanSupplier pressed = () -> isPressed(handle, spec.input);
        // The id holds row, column and label, so animation state follows both position and key;
        // where the two layouts put different keys in a spot, their ids differ.
        String id = "hk_" + rowIndex + "_" + colIndex + "_" + spec.displayLabel;
        cells.add(keyCell(id, spec.displayLabel, x, y, w, keyH, pressed));
        x += w + gap;
        colIndex++;
      }
      y += keyH + gap;
      rowIndex++;
    }
    return cells;
  }

  /**
   * The Z cell lists both the Z and Y codes under the logical name z. isPressed checks whichever
   * code GLFW names z on the current layout, or either code if neither matches.
   */
  private static List<List<KeySpec>> createInternationalRows() {
    return List.of(
        List.of(num("1", 1), num("2", 2), num("3", 3), num("4", 4), num("5", 5), num("6", 6)),
        List.of(spec("Tab", GLFW.GLFW_KEY_TAB, 2), letter("Q"), letter("W"), letter("E"), letter("R"), letter("T")),
        List.of(spec("Caps", GLFW.GLFW_KEY_CAPS_LOCK, 2), letter("A"), letter("S"), letter("D"), letter("F"), letter("G")),
        List.of(spec("Shift", GLFW.GLFW_KEY_LEFT_SHIFT, 2), spec("Z", 1, logical("z", GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_Y)), letter("X"), letter("C"), letter("V"), letter("B")),
        List.of(spec("Ctrl", GLFW.GLFW_KEY_LEFT_CONTROL, 2), spec("Win", GLFW.GLFW_KEY_LEFT_SUPER, 1), spec("Alt", GLFW.GLFW_KEY_LEFT_ALT, 1), space()));
  }

  /**
   * The German layout adds H to the home row and puts a < key before Y. The < key is resolved
   * across the WORLD_1 and WORLD_2 codes, and Y across the Y and Z codes.
   */
  private static List<List<KeySpec>> createGermanRows() {
    return List.of(
        List.of(num("1", 1), num("2", 2), num("3", 3), num("4", 4), num("5", 5), num("6", 6)),
        List.of(spec("Tab", GLFW.GLFW_KEY_TAB, 2), letter("Q"), letter("W"), letter("E"), letter("R"), letter("T")),
        List.of(spec("Caps", GLFW.GLFW_KEY_CAPS_LOCK, 2), letter("A"), letter("S"), letter("D"), letter("F"), letter("G"), letter("H")),
        List.of(spec("Shift", GLFW.GLFW_KEY_LEFT_SHIFT, 2), spec("<", 1, logical("<", GLFW.GLFW_KEY_WORLD_1, GLFW.GLFW_KEY_WORLD_2)), spec("Y", 1, logical("y", GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_Z)), letter("X"), letter("C"), letter("V")),
        List.of(spec("Ctrl", GLFW.GLFW_KEY_LEFT_CONTROL, 2), spec("Win", GLFW.GLFW_KEY_LEFT_SUPER, 1), spec("Alt", GLFW.GLFW_KEY_LEFT_ALT, 1), space()));
  }

  private static KeySpec num(String label, int n) {
    // Works because GLFW's digit key codes run in order from GLFW_KEY_0.
    return spec(label, GLFW.GLFW_KEY_0 + n, 1);
  }

  private static KeySpec letter(String label) {
    // Works because GLFW's letter codes run in order from GLFW_KEY_A. Only the first character is
    // used, and it must be an uppercase A to Z.
    int code = GLFW.GLFW_KEY_A + (label.charAt(0) - 'A');
    return spec(label, code, 1);
  }

  private static KeySpec spec(String label, int code, int widthUnits) {
    // A fixedWidthPx of 0 means the width comes from widthUnits. A null logical name makes
    // isPressed check the codes directly.
    return new KeySpec(label, widthUnits, 0, new KeyInputBinding(new int[]{code}, null));
  }

  private static KeySpec spec(String label, int widthUnits, KeyInputBinding input) {
    return new KeySpec(label, widthUnits, 0, input);
  }

  private static KeySpec space() {
    // A fixedWidthPx of -1 marks the spacebar; its widthUnits value is not used for width.
    return new KeySpec("Space", 1, -1, new KeyInputBinding(new int[]{GLFW.GLFW_KEY_SPACE}, null));
  }

  private static KeyInputBinding logical(String logicalName, int... keyCodes) {
    return new KeyInputBinding(keyCodes, logicalName);
  }

  /**
   * A resolved logical code is the only code checked. Otherwise any listed code that is not in the
   * RELEASE state counts as pressed.
   */
  private boolean isPressed(long handle, KeyInputBinding binding) {
    if (handle == 0L) return false;
    Integer preferred = resolveLogicalCode(binding);
    if (preferred != null) {
      return GLFW.glfwGetKey(handle, preferred) != GLFW.GLFW_RELEASE;
    }
    for (int code : binding.keyCodes) {
      if (GLFW.glfwGetKey(handle, code) != GLFW.GLFW_RELEASE) {
        return true;
      }
    }
    return false;
  }

  private Integer resolveLogicalCode(KeyInputBinding binding) {
    if (binding.logicalName == null || binding.logicalName.isBlank()) {
      return null;
    }
    // The key is the name, the code count and the first code; keyCodes must be non-empty here.
    // Results are kept for as long as this widget exists.
    String key = binding.logicalName + "|" + binding.keyCodes.length + "|" + binding.keyCodes[0];
    Integer cached = logicalKeyResolutionCache.get(key);
    if (cached != null) {
      return cached == LOGICAL_KEY_MISS ? null : cached;
    }
    for (int code : binding.keyCodes) {
      // A negative scancode means GLFW has none for this code, and glfwGetKeyName can return null,
      // for example for keys that print nothing. Names are compared ignoring case.
      int scancode = GLFW.glfwGetKeyScancode(code);
      if (scancode < 0) continue;
      String name = GLFW.glfwGetKeyName(code, scancode);
      if (name != null && name.equalsIgnoreCase(binding.logicalName)) {
        logicalKeyResolutionCache.put(key, code);
        return code;
      }
    }
    logicalKeyResolutionCache.put(key, LOGICAL_KEY_MISS);
    return null;
  }

  /**
   * Returns the binding's text cut to its first four characters. Empty text or any exception gives
   * "?".
   */
  private static String label(class_304 binding) {
    try {
      String raw = binding.method_16007().getString();
      if (raw == null || raw.isEmpty()) {
        return "?";
      }
      if (raw.length() <= 4) {
        return raw;
      }
      return raw.substring(0, 4);
    } catch (Throwable ignored) {
      return "?";
    }
  }

  /**
   * BOTH joins the key name and the action with a space, for example "W Forward".
   */
  private static String movementLabel(class_304 binding, String actionName, KeystrokeLabelMode labelMode) {
    String keyName = label(binding);
    return switch (labelMode) {
      case KEY_NAME -> keyName;
      case ACTION_NAME -> actionName;
      case BOTH -> keyName + " " + actionName;
    };
  }

  private static Cell keyCell(
      String id, String label, int x, int y, int w, int h, BooleanSupplier pressed) {
    return new Cell(id, label, x, y, w, h, pressed);
  }

  /**
   * An empty list returns zero bounds instead of the MAX and MIN starting values, whose
   * differences would overflow.
   */
  private static Bounds boundsOf(List<Cell> cells) {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (Cell c : cells) {
      if (c.x < minX) minX = c.x;
      if (c.y < minY) minY = c.y;
      if (c.x + c.w > maxX) maxX = c.x + c.w;
      if (c.y + c.h > maxY) maxY = c.y + c.h;
    }
    if (minX == Integer.MAX_VALUE) {
      return new Bounds(0, 0, 0, 0);
    }
    return new Bounds(minX, minY, maxX, maxY);
  }

  private static void drawBox(
      class_332 ctx,
      int x1,
      int y1,
      int x2,
      int y2,
      int fillColor,
      int cornerRadius,
      int borderThickness,
      int borderColor) {
    // Rounded corners are made from three rectangles: a full-height middle band and two side
    // strips shortened by the radius, which leaves the corners unfilled. The radius is capped at
    // half the width and half the height. Example: a 30x20 box with radius 4 gets a middle band
    // from x1+4 to x2-4 and side strips from y1+4 to y2-4.
    if (cornerRadius <= 0) {
      ctx.method_25294(x1, y1, x2, y2, fillColor);
    } else {
      int radius = Math.min(cornerRadius, Math.min((x2 - x1) / 2, (y2 - y1) / 2));
      ctx.method_25294(x1 + radius, y1, x2 - radius, y2, fillColor);
      ctx.method_25294(x1, y1 + radius, x1 + radius, y2 - radius, fillColor);
      ctx.method_25294(x2 - radius, y1 + radius, x2, y2 - radius, fillColor);
    }
    if (borderThickness <= 0) {
      return;
    }
    // Thickness is built from nested one-pixel outlines, each stepping one pixel inward.
    for (int i = 0; i < borderThickness; i++) {
      Renderer2D.border(ctx, x1 + i, y1 + i, x2 - i, y2 - i, borderColor);
    }
  }

  /**
   * Each ARGB channel is blended on its own, with progress clamped to 0..1. Example: black to
   * white at 0.5 gives 127.5 per channel, which rounds to 128.
   */
  private static int lerpColor(int from, int to, float progress) {
    float t = Math.max(0.0f, Math.min(1.0f, progress));
    int fa = (from >>> 24) & 0xFF;
    int fr = (from >>> 16) & 0xFF;
    int fg = (from >>> 8) & 0xFF;
    int fb = from & 0xFF;
    int ta = (to >>> 24) & 0xFF;
    int tr = (to >>> 16) & 0xFF;
    int tg = (to >>> 8) & 0xFF;
    int tb = to & 0xFF;
    int a = Math.round(fa + (ta - fa) * t);
    int r = Math.round(fr + (tr - fr) * t);
    int g = Math.round(fg + (tg - fg) * t);
    int b = Math.round(fb + (tb - fb) * t);
    return (a << 24) | (r << 16) | (g << 8) | b;
  }

  private float frameDeltaSeconds() {
    long now = System.nanoTime();
    float dt = (now - lastFrameNanos) / 1_000_000_000.0f;
    lastFrameNanos = now;
    // Clamped to 0..0.05 s, so after a pause such as time spent off screen, animations advance at
    // most 50 ms in one frame.
    return Math.max(0.0f, Math.min(0.05f, dt));
  }

  /**
   * hold ramps between 0 and 1 with the pressed state. pulse jumps to 1 on the frame a press
   * begins and then decays.
   */
  private static final class KeyAnimationState {
    private float hold;
    private float pulse;
    private boolean wasPressed;
    private int lastSeenFrame;

    private void update(boolean pressed, float deltaSeconds, float speedMultiplier, boolean animateRelease) {
      // The multiplier has a floor of 0.1. Example: multiplier 1 at dt 0.016 adds 0.128 per frame
      // to hold, while pulse decays at 6.4 per second, about 0.16 s from 1 to 0.
      float speed = ANIM_BASE_SPEED * Math.max(0.1f, speedMultiplier);
      if (pressed) {
        hold = Math.min(1.0f, hold + deltaSeconds * speed);
        if (!wasPressed) {
          pulse = 1.0f;
        }
      } else {
        if (animateRelease) {
          hold = Math.max(0.0f, hold - deltaSeconds * speed);
        } else {
          // Without animateRelease, the key snaps back to released at once.
          hold = 0.0f;
        }
      }
      // The pulse decays whether or not the key is held, so holding a key yields only one pulse.
      pulse = Math.max(0.0f, pulse - deltaSeconds * speed * 0.8f);
      wasPressed = pressed;
    }
  }

  /**
   * Coordinates and sizes are in unscaled layout units relative to the widget origin.
   */
  private record Cell(
      String id, String label, int x, int y, int w, int h, BooleanSupplier pressed) {}

  private record KeySpec(String displayLabel, int widthUnits, int fixedWidthPx, KeyInputBinding input) {}
  private record KeyInputBinding(int[] keyCodes, String logicalName) {}

  private record Bounds(int minX, int minY, int maxX, int maxY) {}
}
