/*
 * Opens the config menu through the keybind, both chat commands and the Mod Menu factory, then
 * drives it with typed presses at screen coordinates, scrolls and escapes, reading the current
 * screen's title or its listed rows. Each test starts with no screen shown and a reset config, so
 * presses land on a known layout. Many checks read the config file to see when the menu saves, and
 * a screen asked for by a command appears only on the next tick.
 */
package com.lannefen.pvputils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannefen.pvputils.config.ConfigManager;
import com.lannefen.pvputils.config.FpsDisplayMode;
import com.lannefen.pvputils.config.ModConfig;
import com.lannefen.pvputils.menu.ConfigScreen;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config menu, opened from the stand-in game and used with typed clicks. */
class MenuTest {

    /**
     * The hub's title; category screens return to this screen.
     */
    private static final String HUB = "Kestrel's PvP Utils";

    @BeforeEach
    void noScreenAndDefaults() throws Exception {
        // Passing null to method_1507 leaves no screen shown before each test.
        Game.CLIENT.method_1507(null);
        ConfigManager.resetToDefaults();
    }

    /**
     * Null when no screen is shown, otherwise the text of the screen's field_22785.
     */
    private static String title() {
        class_437 screen = Game.CLIENT.field_1755;
        return screen == null ? null : screen.field_22785.getString();
    }

    @Test
    void rightShiftCommandsAndModMenuOpenTheMenu() throws Exception {
        // The key is acted on during the tick, so press, release and a tick open the hub.
        Game.run("keydown rshift", "keyup rshift", "tick");
        assertEquals(HUB, title());
        // A press while a screen shows is dropped.
        class_437 hub = Game.CLIENT.field_1755;
        Game.run("keydown rshift", "keyup rshift", "tick");
        assertSame(hub, Game.CLIENT.field_1755);
        // Escape on the hub closes the menu instead of opening another screen.
        Game.run("esc");
        assertNull(title());

        for (String command : List.of("/npu", "/kestrel")) {
            // The command only replies; the screen appears on the next tick.
            assertEquals(List.of("Opening Kestrel's PvP Utils menu..."), Game.run("chat " + command));
            assertNull(title());
            Game.run("tick");
            assertEquals(HUB, title());
            Game.run("esc");
        }
        // A trailing word after a command that takes none is rejected.
        assertEquals(List.of("Unknown or incomplete command: kestrel now"), Game.run("chat /kestrel now"));

        Game.run("chat /npu", "tick");
        hub = Game.CLIENT.field_1755;
        // The factory builds a new ConfigScreen over the hub, and escape returns to that same hub
        // object.
        Game.run("modmenu");
        assertTrue(Game.CLIENT.field_1755 instanceof ConfigScreen);
        assertNotSame(hub, Game.CLIENT.field_1755);
        Game.run("esc");
        assertSame(hub, Game.CLIENT.field_1755);
    }

    @Test
    void theHubOpensEachCategoryResetsAndSaves() throws Exception {
        Game.run("chat /npu", "tick");
        class_437 hub = Game.CLIENT.field_1755;
        // Category buttons sit 24 px apart from y 55, in this order.
        List<String> titles = List.of("Keystrokes", "CPS Counter", "Ping Display", "FPS Display", "General HUD");
        for (int i = 0; i < titles.size(); i++) {
            Game.run("press 100 " + (55 + 24 * i));
            assertEquals(titles.get(i), title());
            // Done sits at y 212 to 232; the rows at 204 and 228 overlap it but for 224 to 228.
            Game.run("press 200 226");
            // The same hub object comes back, not a rebuilt one.
            assertSame(hub, Game.CLIENT.field_1755);
        }

        // The reset button at y 220 restores the defaults and writes the file at once.
        ConfigManager.get().fps.enabled = true;
        Game.run("press 100 220");
        assertFalse(ConfigManager.get().fps.enabled);
        assertTrue(Files.readString(Game.CONFIG).contains("\"enabled\": false"));
        assertFalse(Files.readString(Game.CONFIG).contains("\"enabled\": true"));
        // After a reset the hub shows again as a new object with the same title.
        assertEquals(HUB, title());
        assertNotSame(hub, Game.CLIENT.field_1755);

        // Done at x 300 closes the menu and saves the live config.
        ConfigManager.get().ping.posX = 123;
        Game.run("press 300 220");
        assertNull(title());
        assertTrue(Files.readString(Game.CONFIG).contains("\"posX\": 123"));
    }

    @Test
    void optionRowsEditTheLiveConfigAndSaveItAfterAPause() throws Exception {
        // The fourth category button, at 55 + 3 × 24 = 127, opens the FPS screen.
        Game.run("chat /npu", "tick", "press 100 127");
        ModConfig.FpsDisplay fps = ConfigManager.get().fps;
        // Enabled, Display Mode, Position X to 0.2 of 0..500, Scale to 0.4 of 0.5..3.0, Text Color.
        Game.run("press 100 40", "press 100 64", "press 131.4 136", "press 185.8 184", "press 100 208");
        // The track runs 272 px from x 77: 77 + 0.2 × 272 = 131.4 gives 100, and 77 + 0.4 × 272 =
        // 185.8 gives 0.5 + 0.4 × 2.5 = 1.5.
        assertTrue(fps.enabled);
        assertEquals(FpsDisplayMode.VALUE_LABEL, fps.displayMode);
        assertEquals(100, fps.posX);
        assertEquals(1.5f, fps.scale);
        assertEquals(0xFFCCCCCC, fps.textColor);
        // Each row is cut before its bracketed bounds; subList(1, 9) skips the listing's first
        // line.
        assertEquals(List.of("Enabled: ON", "Display Mode: {FPS} FPS", "Show Min FPS: OFF", "Show Avg FPS: OFF",
                "Position X: 100", "Position Y: 34", "Scale: 1.50", "Text Color: Light Gray"),
                Game.run("screen").subList(1, 9).stream().map(s -> s.substring(2, s.indexOf(" ["))).toList());
        // The edits reach the HUD without a save: the new mode, position and colour.
        assertTrue(Game.run("wait 260", "frame").contains("text \"60 FPS\" 100,34 #FFCCCCCC shadow"));

        // Edits are not saved at once, nor on the next tick.
        assertFalse(Files.readString(Game.CONFIG).contains("\"posX\": 100"));
        Game.run("tick");
        assertFalse(Files.readString(Game.CONFIG).contains("\"posX\": 100"));
        // Once 720 ms have passed since the edits, a tick writes them.
        Game.run("wait 460", "tick");
        assertTrue(Files.readString(Game.CONFIG).contains("\"posX\": 100"));

        // Leaving a screen with escape saves at once, without waiting for the pause.
        Game.run("press 100 88", "esc");
        assertTrue(Files.readString(Game.CONFIG).contains("\"showMin\": true"));
        assertEquals(HUB, title());

        // Each other screen's first row edits its own section; General HUD's is the global scale.
        Game.run("press 100 55", "press 100 40", "esc", "press 100 79", "press 100 40", "esc",
                "press 100 103", "press 100 40", "esc", "press 100 151", "press 349 40", "esc");
        ModConfig c = ConfigManager.get();
        assertEquals(List.of(true, true, true, 2.5f), List.of(c.keystrokes.enabled, c.cpsCounter.enabled, c.ping.enabled,
                c.general.hudScale));
        // x 349 is the track's right end, 77 + 272, setting the global scale to 2.5.
        assertTrue(Files.readString(Game.CONFIG).contains("\"hudScale\": 2.5"));
    }

    @Test
    void slidersMapTheMouseAndClampTheirStart() throws Exception {
        // Both values start outside their ranges, and the rows show them clamped to 0 and 3.00.
        ConfigManager.get().keystrokes.posX = -40;
        ConfigManager.get().keystrokes.scale = 3.5f;
        Game.run("chat /npu", "tick", "press 100 55");
        List<String> rows = Game.run("screen");
        assertTrue(rows.get(5).startsWith("  Position X: 0 ["));
        assertTrue(rows.get(7).startsWith("  Scale: 3.00 ["));
        // Key Gap 0..10: a quarter of the track rounds 2.5 up; past either end holds at the end.
        Game.run("press 145 208");
        // 77 + 0.25 × 272 = 145 gives 2.5 of the 0..10 range, stored as 3.
        assertEquals(3, ConfigManager.get().keystrokes.keyGap);
        Game.run("press 74 208");
        assertEquals(0, ConfigManager.get().keystrokes.keyGap);
        Game.run("press 352 208");
        assertEquals(10, ConfigManager.get().keystrokes.keyGap);
    }

    @Test
    void colourButtonsCycleThePresets() throws Exception {
        // Pink is one of the presets; 0x12345678 is none, so its row shows the raw hex.
        ConfigManager.get().cpsCounter.textColor = 0xFFFF77CC;
        ConfigManager.get().ping.textColor = 0x12345678;
        Game.run("chat /npu", "tick", "press 100 79");
        assertTrue(Game.run("screen").get(8).startsWith("  Text Color: Pink ["));
        // The preset after Pink is 0xFFFFFFFF.
        Game.run("press 100 208");
        assertEquals(0xFFFFFFFF, ConfigManager.get().cpsCounter.textColor);

        Game.run("esc", "press 100 103");
        assertTrue(Game.run("screen").get(5).startsWith("  Text Color: #12345678 ["));
        // Two presses from a colour outside the list land on 0xFFCCCCCC.
        Game.run("press 100 136", "press 100 136");
        assertEquals(0xFFCCCCCC, ConfigManager.get().ping.textColor);
    }

    @Test
    void theWheelScrollsLongListsWithinBoundsAndDoneStays() throws Exception {
        // General HUD's short list does not scroll, so its first row stays at y 36.
        Game.run("chat /npu", "tick", "press 100 151");
        Game.run("scroll 200 100 -1");
        assertTrue(Game.run("screen").get(1).contains(",36 "));

        Game.run("esc", "press 100 55", "scroll 200 100 1");
        // Scrolling up at the top does nothing.
        assertTrue(Game.run("screen").get(1).contains(",36 "));
        // Four notches down take the first row from 36 to 4, 8 px a notch.
        Game.run("scroll 200 100 -1", "scroll 200 100 -3");
        assertTrue(Game.run("screen").get(1).contains(",4 "));
        for (int i = 0; i < 40; i++) {
            Game.run("scroll 200 100 -1");
        }
        // 27 rows of 24 px in 240 - 36 - 34 = 170 px scroll at most 648 - 170 = 478 px.
        List<String> rows = Game.run("screen");
        assertTrue(rows.get(1).contains(",-442 "));
        // Done keeps its place at y 212 whatever the scroll, listed after the 27 rows.
        assertEquals("  Done [113,212 200x20]", rows.get(28));
    }
}
