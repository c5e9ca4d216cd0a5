/*
 * Checks the config lifecycle against the one game started per JVM: the startup message and first
 * file, reading a saved file, falling back to defaults on bad input, clamping invalid values, and
 * saving on the client's stop or on reset. All tests share one config file and the state behind
 * ConfigManager.get(), so each test writes or loads the file itself before it asserts.
 */
package com.lannefen.pvputils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.FpsDisplayMode;
import com.lannefen.pvputils.config.KeyboardLayout;
import com.lannefen.pvputils.config.KeystrokeAnimationType;
import com.lannefen.pvputils.config.KeystrokesMode;
import com.lannefen.pvputils.config.ModConfig;
import com.lannefen.pvputils.hud.HudRenderer;
import com.lannefen.pvputils.hud.HudWidget;
import com.lannefen.pvputils.keybind.ModKeybinds;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Loading the mod through its fabric.mod.json, and its config file. */
class ConfigTest {

    /**
     * The expected file text: a fresh ModConfig serialized with pretty printing and nulls kept,
     * compared character for character with what ConfigManager writes.
     */
    private static final String DEFAULTS =
            new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(new ModConfig());
    /**
     * Collects standard error during startup so the first test can look for the load message.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * The config file as startup left it, read before any test rewrites the file.
     */
    private static String firstFile;

    @BeforeAll
    static void start() throws Exception {
        // Standard error is swapped only while the game starts; autoflush makes each write reach
        // LOG at once.
        PrintStream err = System.err;
        System.setErr(new PrintStream(LOG, true));
        try {
            // Reading CLIENT runs Game's static initializer, which starts the game; the JVM runs
            // that initializer once, so later tests find the game already running.
            Game.CLIENT.getClass();
        } finally {
            // Restored in finally so a failed start does not leave the stream swapped for the
            // other tests.
            System.setErr(err);
        }
        // Read here because the tests below overwrite the same file.
        firstFile = Files.readString(Game.CONFIG);
    }

    @Test
    void loadingTheModRegistersEverythingAndWritesTheDefaults() throws Exception {
        assertTrue(LOG.toString().contains("JDOE's PvP Utils loaded."));
        assertEquals(DEFAULTS, firstFile);
        // Widgets are listed in this order, the same order their texts appear in HudTest's frames.
        assertEquals(List.of("keystrokes", "cps", "ping", "fps"), HudRenderer.widgets().stream().map(HudWidget::id).toList());
        assertTrue(Game.CLIENT.field_1690.allKeys.contains(ModKeybinds.openMenu));
        assertEquals("key.kestrel_pvp_utils.open_menu", ModKeybinds.openMenu.translationKey);
        assertEquals(GLFW.GLFW_KEY_RIGHT_SHIFT, ModKeybinds.openMenu.code);
        // copyOf keeps the insertion order of the root's LinkedHashMap, so this also checks that
        // npu is registered before kestrel.
        assertEquals(List.of("npu", "kestrel"), List.copyOf(Game.CLIENT.commands.root.children.keySet()));
    }

    @Test
    void savedValuesAreReadOnTheNextLoad() throws Exception {
        // Only some keys of two sections are given, one position negative, so the load must merge
        // them into the defaults.
        Files.writeString(Game.CONFIG, "{\"fps\": {\"enabled\": true, \"displayMode\": \"VALUE_ONLY\"},"
                + " \"keystrokes\": {\"mode\": \"HALF_KEYBOARD\", \"layout\": \"GERMAN\", \"posX\": -40}}");
        ConfigManager.load();
        ModConfig c = ConfigManager.get();
        assertTrue(c.fps.enabled);
        assertEquals(FpsDisplayMode.VALUE_ONLY, c.fps.displayMode);
        assertEquals(KeystrokesMode.HALF_KEYBOARD, c.keystrokes.mode);
        assertEquals(KeyboardLayout.GERMAN, c.keystrokes.layout);
        assertEquals(-40, c.keystrokes.posX);
        // Keys the file leaves out keep their defaults.
        assertEquals(34, c.fps.posY);
    }

    @Test
    void malformedOrEmptyFilesFallBackToTheDefaults() throws Exception {
        // Truncated JSON fails to parse, and load rewrites the file with the defaults at once.
        Files.writeString(Game.CONFIG, "{\"fps\": {\"enabled\": tru");
        ConfigManager.load();
        assertEquals(DEFAULTS, Files.readString(Game.CONFIG));

        // Well-formed JSON with a string where an int belongs is handled the same way.
        Files.writeString(Game.CONFIG, "{\"ping\": {\"posX\": \"far\"}}");
        ConfigManager.load();
        assertEquals(DEFAULTS, Files.readString(Game.CONFIG));

        Files.writeString(Game.CONFIG, "");
        ConfigManager.load();
        // This check reads the in-memory config rather than the file.
        assertEquals(DEFAULTS, new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(ConfigManager.get()));
        // The empty file is kept until the next save, which the client's stop makes.
        Game.CLIENT.stop();
        assertEquals(DEFAULTS, Files.readString(Game.CONFIG));
    }

    @Test
    void validateClampsRangesNaNNullSectionsAndUnknownNames() throws Exception {
        // Every section here holds invalid input: null sections, NaN and Infinity floats,
        // out-of-range numbers, unknown enum names and a null enum; normalColor is a plain int
        // that must come through unchanged.
        Files.writeString(Game.CONFIG, "{\"general\": null, \"cpsCounter\": null,"
                + " \"keystrokes\": {\"scale\": 5.0, \"backgroundOpacity\": -1, \"textOpacity\": NaN, \"keyGap\": 11,"
                + " \"keyWidth\": 50, \"keyHeight\": 2, \"spacebarWidth\": 200, \"borderThickness\": -1, \"cornerRadius\": 13,"
                + " \"animationSpeed\": NaN, \"animationStrength\": 9, \"mode\": \"ARROWS\", \"layout\": null,"
                + " \"labelMode\": \"NONE\", \"animationType\": \"SPIN\", \"normalColor\": 305419896},"
                + " \"ping\": {\"scale\": NaN, \"backgroundOpacity\": Infinity},"
                + " \"fps\": {\"scale\": 0.2, \"displayMode\": \"HUGE\"}}");
        ConfigManager.load();
        ModConfig c = ConfigManager.get();
        ModConfig.Keystrokes k = c.keystrokes;
        // Null sections come back as defaults, so hudScale and the CPS position read as default
        // values.
        assertEquals(1.0f, c.general.hudScale);
        assertEquals(10, c.cpsCounter.posY);
        // Floats clamp: scale 5.0 down to 3.0, opacity -1 up to 0, strength 9 down to 2; the two
        // NaNs come out as 0.0 and 0.1.
        assertEquals(List.of(3.0f, 0.0f, 0.0f, 0.1f, 2.0f), List.of(k.scale, k.backgroundOpacity, k.textOpacity,
                k.animationSpeed, k.animationStrength));
        // Ints clamp too: gap 11 to 10, width 50 to 40, height 2 to 14, spacebar 200 to 140,
        // border -1 to 0, radius 13 to 12.
        assertEquals(List.of(10, 40, 14, 140, 0, 12), List.of(k.keyGap, k.keyWidth, k.keyHeight, k.spacebarWidth,
                k.borderThickness, k.cornerRadius));
        assertEquals(List.of(KeystrokesMode.WASD_MOUSE, KeyboardLayout.INTERNATIONAL, KeystrokeAnimationType.NONE),
                List.of(k.mode, k.layout, k.animationType));
        // NONE is not accepted as a label mode, so labelMode falls back to KEY_NAME.
        assertEquals("KEY_NAME", k.labelMode.name());
        assertEquals(305419896, k.normalColor);
        // NaN scale and infinite opacity in the ping section both come out as 1.0.
        assertEquals(List.of(1.0f, 1.0f), List.of(c.ping.scale, c.ping.backgroundOpacity));
        // 0.2 is below the scale floor and rises to 0.5; the unknown HUGE falls back to
        // LABEL_VALUE.
        assertEquals(0.5f, c.fps.scale);
        assertEquals(FpsDisplayMode.LABEL_VALUE, c.fps.displayMode);
    }

    @Test
    void theClientsStopSavesAndResetRestoresTheDefaults() throws Exception {
        // Loads first, then edits the live config object in place before the stop saves it.
        ConfigManager.load();
        ConfigManager.get().ping.enabled = true;
        ConfigManager.get().ping.posX = 77;
        Game.CLIENT.stop();
        assertTrue(Files.readString(Game.CONFIG).contains("\"posX\": 77"));

        // Reset writes the default file and get() afterwards reports the default disabled ping.
        ConfigManager.resetToDefaults();
        assertEquals(DEFAULTS, Files.readString(Game.CONFIG));
        assertEquals(false, ConfigManager.get().ping.enabled);
    }
}
