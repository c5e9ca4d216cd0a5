package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's ClientPlayerEntity: its UUID. */
public class class_746 {

    private final UUID uuid = UUID.randomUUID();

    public UUID method_5667() {
        return uuid;
    }
}
