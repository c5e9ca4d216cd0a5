package com.lannefen.pvputils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** Starts the stand-in game with the mod once per test JVM, in a fresh game folder, and types commands. */
final class Game {

    static final Path DIR;
    static final Path CONFIG;
    static final class_310 CLIENT;

    static {
        try {
            DIR = Files.createTempDirectory("game");
            CONFIG = DIR.resolve("config/jdoe_pvp_utils.json");
            System.setProperty("game.dir", DIR.toString());
            CLIENT = Main.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {
    }

    /** Runs typed commands and returns what the last one printed, a line each. */
    static List<String> run(String... lines) throws Exception {
        String out = "";
        for (String line : lines) {
            out = Main.run(CLIENT, line);
        }
        return out.lines().toList();
    }

    /** A frame once the HUD's 250 ms enabled-widget refresh and the widgets' text caches have passed. */
    static List<String> frame() throws Exception {
        return run("wait 260", "frame");
    }
}
