/*
 * Drives the running game through typed commands and reads back its frames, one fill or text line
 * each, to check every HUD widget against the live config. Each test first releases W, joins and
 * leaves a world and resets the config, then edits fields of ConfigManager.get() directly; the
 * next frame shows the change without any save. Game.frame waits 260 ms before drawing, which
 * covers the HUD's enabled-widget refresh, while a bare frame command draws at once, as after
 * edits to a widget that is already enabled.
 */
package com.lannefen.pvputils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.FpsDisplayMode;
import com.lannefen.pvputils.config.KeyboardLayout;
import com.lannefen.pvputils.config.KeystrokeAnimationType;
import com.lannefen.pvputils.config.KeystrokeLabelMode;
import com.lannefen.pvputils.config.KeystrokesMode;
import com.lannefen.pvputils.config.ModConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_11910;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The four widgets as the HUD mixin draws them on the stand-in game's frames. */
class HudTest {

    /**
     * Captures everything from the first quote to the last quote that is followed by a space, that
     * is, the label of a text line.
     */
    private static final Pattern TEXT = Pattern.compile("text \"(.*)\" .*");
    /**
     * Fetched after each reset so the fields edited below belong to the config the HUD reads.
     */
    private ModConfig config;
    private ModConfig.Keystrokes keys;

    @BeforeEach
    void defaults() throws Exception {
        // Leaving a world clears the click counts.
        Game.run("keyup w", "join 0", "disconnect");
        ConfigManager.resetToDefaults();
        config = ConfigManager.get();
        keys = config.keystrokes;
    }

    /**
     * Keeps only text lines, in draw order, reduced to their labels; fills drop out.
     */
    private static List<String> texts(List<String> frame) {
        return frame.stream().map(TEXT::matcher).filter(Matcher::matches).map(m -> m.group(1)).toList();
    }

    @Test
    void enabledWidgetsDrawAfterTheHudUnlessHiddenScaledAndCulled() throws Exception {
        keys.enabled = config.cpsCounter.enabled = config.fps.enabled = true;
        List<String> frame = Game.frame();
        assertEquals("fill 122,218 304,240 #80000000", frame.get(0));
        assertEquals(List.of("W", "A", "S", "D", "LMB", "RMB", "LMB: 0 CPS", "RMB: 0 CPS", "FPS: 60"), texts(frame));

        // With the HUD hidden by f1 nothing at all is drawn; the second f1 shows it again.
        Game.run("f1");
        assertEquals(List.of(), Game.run("frame"));
        Game.run("f1");

        config.general.hudScale = 2.0f;
        config.fps.scale = 1.5f;
        // The FPS background's top left corner (-1, -2) at scale 3, from (10, 34).
        assertTrue(Game.frame().contains("fill 7,28 139,67 #59000000"));
        // Both scales go back to 1 so the culling checks below work in unscaled pixels.
        config.general.hudScale = 1.0f;
        config.fps.scale = 1.0f;

        // The FPS box, 42 + 8 wide, ends at x 0 from -50 and is culled; from -49 it is drawn.
        config.fps.posX = -50;
        assertFalse(texts(Game.frame()).contains("FPS: 60"));
        // One pixel further right leaves one column on screen, which is enough for the widget to
        // draw.
        config.fps.posX = -49;
        assertTrue(texts(Game.frame()).contains("FPS: 60"));

        // Render failures go to standard error, captured here for the two frames below.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            // A null mode makes the keystrokes widget fail while drawing.
            keys.mode = null;
            // Two frames are drawn so the count below can show the failure is logged once, not
            // once per frame.
            Game.run("frame");
            frame = Game.run("frame");
        } finally {
            System.setErr(err);
        }
        // A limit of -1 keeps trailing empty parts, so the piece count minus one counts
        // occurrences even when the message ends the log.
        assertEquals(1, log.toString().split("HUD widget 'keystrokes' failed to render", -1).length - 1);
        // The failing widget is skipped while the other two still draw.
        assertEquals(List.of("LMB: 0 CPS", "RMB: 0 CPS", "FPS: 60"), texts(frame));
    }

    @Test
    void keystrokesShowEachModeLayoutLabelAndHeldKey() throws Exception {
        keys.enabled = true;
        keys.mode = KeystrokesMode.WASD;
        assertEquals(List.of("W", "A", "S", "D"), texts(Game.frame()));
        keys.mode = KeystrokesMode.WASD_MOUSE;
        assertEquals(List.of("W", "A", "S", "D", "LMB", "RMB"), texts(Game.run("frame")));
        // Hiding mouse buttons drops LMB and RMB even in WASD_MOUSE mode.
        keys.showMouseButtons = false;
        assertEquals(List.of("W", "A", "S", "D"), texts(Game.run("frame")));

        // Label modes change only the text; BOTH joins key and action with a space.
        keys.labelMode = KeystrokeLabelMode.ACTION_NAME;
        assertEquals(List.of("Forward", "Left", "Back", "Right"), texts(Game.run("frame")));
        keys.labelMode = KeystrokeLabelMode.BOTH;
        assertEquals(List.of("W Forward", "A Left", "S Back", "D Right"), texts(Game.run("frame")));

        // International: 28 cells in rows of 6, 6, 6, 6 and 4, with G ending the home row and B
        // the bottom row.
        keys.mode = KeystrokesMode.HALF_KEYBOARD;
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "Tab", "Q", "W", "E", "R", "T", "Caps", "A", "S", "D", "F",
                "G", "Shift", "Z", "X", "C", "V", "B", "Ctrl", "Win", "Alt", "Space"), texts(Game.run("frame")));
        // German adds H to the home row, puts < after Shift, shows Y where Z was and ends the
        // bottom row at V, giving 29 cells.
        keys.layout = KeyboardLayout.GERMAN;
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "Tab", "Q", "W", "E", "R", "T", "Caps", "A", "S", "D", "F",
                "G", "H", "Shift", "<", "Y", "X", "C", "V", "Ctrl", "Win", "Alt", "Space"), texts(Game.run("frame")));

        keys.mode = KeystrokesMode.WASD;
        keys.labelMode = KeystrokeLabelMode.KEY_NAME;
        // A held W gets its own fill and text colour while the unheld A keeps the normal white
        // text.
        List<String> frame = Game.run("keydown w", "frame");
        assertTrue(frame.contains("fill 39,120 53,142 #D9FFE066"));
        assertTrue(frame.contains("text \"W\" 43,127 #FF222222 shadow"));
        assertTrue(frame.contains("text \"A\" 18,152 #FFFFFFFF shadow"));
    }

    @Test
    void keystrokeAppearanceFollowsTheConfig() throws Exception {
        keys.enabled = true;
        keys.mode = KeystrokesMode.WASD;
        List<String> frame = Game.frame();
        // Rounded: three fills a box; the background box spans the cells plus 3 on each side.
        assertEquals(List.of("fill 11,117 81,170 #59000000", "fill 7,121 11,166 #59000000",
                "fill 81,121 85,166 #59000000"), frame.subList(1, 4));
        // The game's fill, three background fills, and three fills plus a text for each of the
        // four rounded keys: 1 + 3 + 16 = 20.
        assertEquals(1 + 3 + 4 * 4, frame.size());

        // Without rounding or background and with a border of 2, each key is one fill, two nested
        // one-pixel rings of four fills each, and text without a shadow.
        keys.roundedCorners = false;
        keys.background = false;
        keys.border = true;
        keys.borderThickness = 2;
        keys.textShadow = false;
        // Text opacity 0.5 gives alpha 0.5 × 255 = 127.5, rounded to 0x80.
        keys.textOpacity = 0.5f;
        frame = Game.run("frame");
        assertEquals(List.of("fill 35,120 57,142 #2EFFFFFF", "fill 35,120 57,121 #59FFFFFF", "fill 35,141 57,142 #59FFFFFF",
                "fill 35,121 36,141 #59FFFFFF", "fill 56,121 57,141 #59FFFFFF", "fill 36,121 56,122 #59FFFFFF",
                "fill 36,140 56,141 #59FFFFFF", "fill 36,122 37,140 #59FFFFFF", "fill 55,122 56,140 #59FFFFFF",
                "text \"W\" 43,127 #80FFFFFF"), frame.subList(1, 11));

        // Square corners with full opacity: one opaque fill over the 7..85 by 117..170 box that
        // the three rounded fills covered together.
        keys.border = false;
        keys.background = true;
        keys.backgroundOpacity = 1.0f;
        assertEquals("fill 7,117 85,170 #FF000000", Game.run("frame").get(1));
    }

    @Test
    void keyAnimationsFollowTypeSpeedStrengthAndRelease() throws Exception {
        keys.enabled = true;
        keys.mode = KeystrokesMode.WASD;
        keys.background = false;
        keys.roundedCorners = false;
        keys.animationType = KeystrokeAnimationType.SCALE;
        assertTrue(Game.frame().contains("fill 35,120 57,142 #2EFFFFFF"));
        // Frames 50 ms or more apart each move the hold by 8 x 0.05 = 0.4, between 0 and 1.
        assertTrue(Game.run("keydown w", "wait 60", "frame").contains("fill 35,120 57,142 #72FFF3C2"));
        // At 0.8 the box has grown by one pixel on each side.
        assertTrue(Game.run("wait 60", "frame").contains("fill 34,119 58,143 #B7FFE685"));
        // At 1.0 the colour equals the held colour in the keystrokes test.
        assertTrue(Game.run("wait 60", "frame").contains("fill 34,119 58,143 #D9FFE066"));
        // Release steps back to 0.6: alpha 46 + 0.6 × 171 ≈ 149, hex 95, and the box is still
        // grown.
        assertTrue(Game.run("keyup w", "wait 60", "frame").contains("fill 34,119 58,143 #95FFECA3"));
        // With release animation off the key drops straight back to its unpressed look.
        keys.animateRelease = false;
        assertTrue(Game.run("wait 60", "frame").contains("fill 35,120 57,142 #2EFFFFFF"));

        // At speed 3 a single frame already reaches the full held colour, and strength 2 slides
        // the box 6 pixels down, from 120 to 126.
        keys.animationType = KeystrokeAnimationType.SLIDE_DOWN;
        keys.animationSpeed = 3.0f;
        keys.animationStrength = 2.0f;
        assertTrue(Game.run("keydown w", "wait 60", "frame").contains("fill 35,126 57,148 #D9FFE066"));

        // FILL keeps the box in place and draws it with a lower alpha than the full held fill.
        keys.animationType = KeystrokeAnimationType.FILL;
        keys.animationStrength = 1.0f;
        assertTrue(Game.run("wait 60", "frame").contains("fill 35,120 57,142 #B3FFE066"));
        // GLOW adds eight fills in a fainter copy of the held colour, starting just outside the
        // key's top edge.
        keys.animationType = KeystrokeAnimationType.GLOW;
        List<String> frame = Game.run("wait 60", "frame");
        assertTrue(frame.contains("fill 34,119 58,120 #75FFE066"));
        assertEquals(8, frame.stream().filter(s -> s.endsWith("#75FFE066")).count());

        // The pulse is checked over a fresh press, so W is released and pressed again first.
        keys.animationType = KeystrokeAnimationType.PULSE;
        keys.animationSpeed = 1.0f;
        // The pulse starts at the press and falls by 0.32 a frame while the key is held.
        assertTrue(Game.run("keyup w", "wait 60", "frame", "keydown w", "wait 60", "frame")
                .contains("fill 34,119 58,143 #72FFF3C2"));
        // A frame later the box is back to its normal size.
        assertTrue(Game.run("wait 60", "frame").contains("fill 35,120 57,142 #B7FFE685"));
    }

    @Test
    void cellSizesFollowKeyWidthGapAndSpacebar() throws Exception {
        keys.enabled = true;
        keys.roundedCorners = false;
        keys.background = false;
        List<String> frame = Game.frame();
        // Two mouse buttons share three keys' width less a gap: (72 - 3) / 2 = 34.
        assertTrue(frame.contains("fill 10,170 44,192 #2EFFFFFF"));
        // The left button is 34 wide, (72 − 3) / 2 = 34.5 truncated, ending at 10 + 34 = 44; a gap
        // of 3 starts the right one at 47, and it ends at 81.
        assertTrue(frame.contains("fill 47,170 81,192 #2EFFFFFF"));

        keys.mode = KeystrokesMode.HALF_KEYBOARD;
        keys.keyWidth = 20;
        keys.keyGap = 2;
        keys.spacebarWidth = 40;
        frame = Game.run("frame");
        // Tab spans two keys and their gap; the spacebar is 1.5 times its configured width.
        assertTrue(frame.contains("fill 10,144 52,166 #2EFFFFFF"));
        // Tab is 20 + 2 + 20 = 42 wide, 10 to 52; the spacebar is 40 × 1.5 = 60, 98 to 158.
        assertTrue(frame.contains("fill 98,216 158,238 #2EFFFFFF"));
    }

    @Test
    void cpsCountsLeftAndRightPressesForOneSecond() throws Exception {
        config.cpsCounter.enabled = true;
        // The right click and the right press count as two; the release adds nothing.
        Game.run("click left 3", "click right", "mousedown right");
        // A middle-button press sent straight to method_1601 counts on neither side.
        Game.CLIENT.mouse.method_1601(0L, new class_11910(GLFW.GLFW_MOUSE_BUTTON_MIDDLE), GLFW.GLFW_PRESS);
        Game.run("mouseup right");
        assertEquals(List.of("LMB: 3 CPS", "RMB: 2 CPS"), texts(Game.frame()));
        config.cpsCounter.showRmb = false;
        assertEquals(List.of("LMB: 3 CPS"), texts(Game.run("wait 60", "frame")));
        // combinedLine has no effect while RMB is hidden.
        config.cpsCounter.combinedLine = true;
        assertEquals(List.of("LMB: 3 CPS"), texts(Game.run("wait 60", "frame")));
        config.cpsCounter.showRmb = true;
        // With both shown, combinedLine writes one line, left count first.
        assertEquals(List.of("CPS: 3 | 2"), texts(Game.run("wait 60", "frame")));
        // By now the clicks are 260 + 3 × 60 + 800 = 1240 ms old, past the one-second window.
        assertEquals(List.of("CPS: 0 | 0"), texts(Game.run("wait 800", "frame")));

        // Clicks made in a world count as well, and leaving it clears them within the second.
        Game.run("join 20", "click left 2", "click right");
        assertEquals(List.of("CPS: 2 | 1"), texts(Game.run("wait 60", "frame")));
        assertEquals(List.of("CPS: 0 | 0"), texts(Game.run("disconnect", "wait 60", "frame")));
    }

    @Test
    void pingShowsThePlayerListLatencyInAWorldOnly() throws Exception {
        config.ping.enabled = true;
        // Outside a world the enabled ping widget draws nothing.
        assertEquals(List.of(), texts(Game.frame()));
        assertEquals(List.of("Ping: 42 ms"), texts(Game.run("join 42", "wait 260", "frame")));
        // A negative latency shows as 0.
        assertEquals(List.of("Ping: 0 ms"), texts(Game.run("disconnect", "join -5", "wait 260", "frame")));
        assertEquals(List.of(), texts(Game.run("disconnect", "wait 260", "frame")));
    }

    @Test
    void fpsShowsEachModeWithMinAndAverageOverFiveSeconds() throws Exception {
        config.fps.enabled = true;
        assertEquals(List.of("FPS: 60"), texts(Game.frame()));
        config.fps.displayMode = FpsDisplayMode.VALUE_LABEL;
        // The display modes differ only in where the label goes, or whether it shows at all.
        assertEquals(List.of("60 FPS"), texts(Game.frame()));
        config.fps.displayMode = FpsDisplayMode.VALUE_ONLY;
        assertEquals(List.of("60"), texts(Game.frame()));
        config.fps.showMin = true;
        config.fps.showAvg = true;
        // The 60s leave the window after five seconds; the average truncates.
        assertEquals(List.of("31 | Min: 31 | Avg: 31"), texts(Game.run("wait 5100", "fps 31", "frame")));
        // The minimum keeps the 31 still inside the window while the current value is 90.
        assertEquals(List.of("90 | Min: 31 | Avg: 60"), texts(Game.run("fps 90", "wait 110", "frame")));
    }
}
