package net.fabricmc.fabric.api.client.command.v2;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Stand-in for Fabric API's client command source: it keeps the feedback for the chat to show. */
public class FabricClientCommandSource {

    public final List<String> feedback = new ArrayList<>();

    public void sendFeedback(class_2561 message) {
        feedback.add(message.getString());
    }
}
