/*
 * Unlike Minecraft's own client entry point, which parses launch options and opens a game window,
 * this stub takes its input only as text lines and answers on standard output, so a whole session
 * is a plain script of commands.
 */
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11910;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_7157;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's start, not the game: it creates the stand-in client, loads the mods
 * through the stand-in Fabric Loader, then reads typed commands from standard input, one a line,
 * until quit or the end of input stops the client.
 */
public final class Main {

    private static final String USAGE = "commands: frame [N] | tick [N] | keydown KEY | keyup KEY"
            + " | mousedown BUTTON | mouseup BUTTON | click BUTTON [N] | fps N | join PING | disconnect | resize W H"
            + " | f1 | wait MS | chat LINE | screen | press X Y | scroll X Y AMOUNT | esc | modmenu | quit";
    private static final Map<String, Integer> KEYS = Map.of(
            "space", GLFW.GLFW_KEY_SPACE,
            "tab", GLFW.GLFW_KEY_TAB,
            "caps", GLFW.GLFW_KEY_CAPS_LOCK,
            "lshift", GLFW.GLFW_KEY_LEFT_SHIFT,
            "rshift", GLFW.GLFW_KEY_RIGHT_SHIFT,
            "lctrl", GLFW.GLFW_KEY_LEFT_CONTROL,
            "lalt", GLFW.GLFW_KEY_LEFT_ALT);

    private Main() {
    }

    /**
     * The command-line arguments are never read here, whereas the real main reads launch options
     * such as the username and game directory from them before starting the game.
     */
    public static void main(String[] args) throws Exception {
        class_310 client = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(run(client, line));
            System.out.flush();
        }
        client.stop();
    }

    /** Creates the client, loads the mods and registers their client commands. */
    public static class_310 start() throws IOException, ReflectiveOperationException {
        class_310 client = new class_310();
        FabricLoader loader = FabricLoader.getInstance();
        loader.load();
        ClientCommandRegistrationCallback.EVENT.invoker().register(client.commands, new class_7157());
        JsonObject language = new JsonObject();
        for (String id : loader.modIds) {
            InputStream lang = Main.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (lang != null) {
                FabricLoader.read(lang).entrySet().forEach(e -> language.add(e.getKey(), e.getValue()));
            }
        }
        System.out.println("loaded " + loader.modIds + "; commands /" + String.join(", /", client.commands.root.children.keySet()));
        for (class_304 key : client.field_1690.allKeys.subList(6, client.field_1690.allKeys.size())) {
            System.out.println("key " + language.get(key.translationKey).getAsString() + " = "
                    + key.method_16007().getString() + " in " + language.get(key.category.translationKey()).getAsString());
        }
        return client;
    }

    /** Runs one typed command and returns what it prints. */
    public static String run(class_310 client, String line) throws InterruptedException, ReflectiveOperationException {
        String[] word = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        class_437 screen = client.field_1755;
        if (screen == null && List.of("press", "scroll", "esc").contains(word[0])) {
            return "no screen\n";
        }
        try {
            switch (word[0]) {
                case "frame" -> {
                    class_332 ctx = client.frame();
                    for (int i = count(word, 1); i > 1; i--) {
                        ctx = client.frame();
                    }
                    ctx.drawn.forEach(drawn -> out.append(drawn).append('\n'));
                }
                case "tick" -> {
                    for (int i = count(word, 1); i > 0; i--) {
                        client.tick();
                    }
                }
                case "keydown", "keyup" -> client.field_1690.setKey(class_3675.class_307.field_1668,
                        KEYS.getOrDefault(word[1].toLowerCase(), (int) Character.toUpperCase(word[1].charAt(0))),
                        word[0].equals("keydown"));
                case "mousedown", "mouseup" -> mouse(client, word[1], word[0].equals("mousedown"));
                case "click" -> {
                    for (int i = count(word, 2); i > 0; i--) {
                        mouse(client, word[1], true);
                        mouse(client, word[1], false);
                    }
                }
                case "fps" -> client.fps = Integer.parseInt(word[1]);
                case "join" -> client.join(Integer.parseInt(word[1]));
                case "disconnect" -> client.disconnect();
                case "resize" -> client.resize(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
                case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case "wait" -> Thread.sleep(Long.parseLong(word[1]));
                case "chat" -> chat(client, line.trim().substring(4).trim(), out);
                case "screen" -> {
                    out.append(screen == null ? "no screen" : screen.field_22785.getString()).append('\n');
                    for (class_339 widget : screen == null ? List.<class_339>of() : screen.widgets) {
                        out.append("  ").append(widget).append('\n');
                    }
                }
                case "press" -> screen.click(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                case "scroll" -> screen.method_25401(Double.parseDouble(word[1]), Double.parseDouble(word[2]), 0,
                        Double.parseDouble(word[3]));
                case "esc" -> screen.method_25419();
                case "modmenu" -> {
                    for (ModMenuApi api : FabricLoader.getInstance().entrypoints("modmenu", ModMenuApi.class)) {
                        client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                    }
                }
                default -> out.append(USAGE).append('\n');
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            out.append(USAGE).append('\n');
        }
        return out.toString();
    }

    private static int count(String[] word, int at) {
        return word.length > at ? Integer.parseInt(word[at]) : 1;
    }

    private static void mouse(class_310 client, String button, boolean down) {
        int code = switch (button) {
            case "left" -> GLFW.GLFW_MOUSE_BUTTON_LEFT;
            case "right" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
            default -> throw new IllegalArgumentException(button);
        };
        client.mouse.method_1601(client.method_22683().method_4490(), new class_11910(code),
                down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
    }

    /** A chat line: one starting with / runs through the client command dispatcher. */
    private static void chat(class_310 client, String text, StringBuilder out) {
        if (!text.startsWith("/")) {
            out.append("<Player> ").append(text).append('\n');
            return;
        }
        FabricClientCommandSource source = new FabricClientCommandSource();
        try {
            client.commands.execute(text.substring(1), source);
        } catch (CommandSyntaxException e) {
            out.append(e.getMessage()).append('\n');
        }
        source.feedback.forEach(message -> out.append(message).append('\n'));
    }
}
