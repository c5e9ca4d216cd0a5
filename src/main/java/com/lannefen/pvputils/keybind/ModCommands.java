package com.lannefen.pvputils.keybind;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.lannefen.pvputils.menu.ConfigScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Client commands. {@code /npu} opens the config menu, with
 * {@code /kestrel} registered as an alias that redirects to the
 * same command node.
 */
public final class ModCommands {

    private ModCommands() {
    }

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Keep the returned node because the /kestrel alias below needs it as its redirect
            // target.
            LiteralCommandNode<FabricClientCommandSource> open = dispatcher.register(
                    ClientCommandManager.literal("npu").executes(ModCommands::openMenu));

            // Registers /kestrel as a literal that redirects to the /npu node; a redirect only
            // parses what follows the alias, so /kestrel alone needs the same command of its own
            dispatcher.register(ClientCommandManager.literal("kestrel").executes(ModCommands::openMenu).redirect(open));
        });
    }

    /**
     * The returned int is the command result in Brigadier; 1 reports one success.
     */
    private static int openMenu(CommandContext<FabricClientCommandSource> ctx) {
        ctx.getSource().sendFeedback(class_2561.method_43470("Opening Kestrel's PvP Utils menu..."));
        class_310 client = class_310.method_1551();
        // Defer the screen change to the client's task queue
        client.execute(() -> client.method_1507(new ConfigScreen(null)));
        return 1;
    }
}
