package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/**
 * Stand-in for Minecraft's client (MinecraftClient), not the game: it holds the options, the text
 * renderer, the open screen, a world while joined and the task queue, and runs a tick or a frame
 * when the stand-in start asks.
 */
public class class_310 {

    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;

    public final class_329 hud = new class_329();
    public final class_312 mouse = new class_312();
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    public int fps = 60;

    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen, giving it this client and the scaled window size, and runs its init. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.scaledWidth(), window.scaledHeight());
        }
    }

    /** The window takes a new scaled size and the open screen is rebuilt at it. */
    public void resize(int width, int height) {
        window.width = width;
        window.height = height;
        method_1507(field_1755);
    }

    /** Queued; runs on the next tick or frame. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public int method_47599() {
        return fps;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** The stand-in only joins multiplayer worlds. */
    public boolean method_1542() {
        return false;
    }

    private void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public void tick() {
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1755 != null) {
            field_1755.method_25393();
        }
    }

    /** One frame: queued tasks, the HUD, then the open screen; returns what was drawn. */
    public class_332 frame() {
        runTasks();
        class_332 ctx = new class_332(window.scaledWidth(), window.scaledHeight());
        hud.method_1753(ctx, new class_9779());
        if (field_1755 != null) {
            field_1755.method_25394(ctx, 0, 0, 0f);
        }
        return ctx;
    }

    /** Enters a multiplayer world whose player list gives the player this latency. */
    public void join(int latency) {
        field_1687 = new class_638();
        field_1724 = new class_746();
        networkHandler = new class_634(field_1724.method_5667(), latency);
    }

    public void disconnect() {
        if (networkHandler != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        }
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
    }

    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
    }
}
