package net.minecraft;

import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's ClientPlayNetworkHandler: a player list of one. */
public class class_634 {

    private final Map<UUID, class_640> playerList;

    public class_634(UUID player, int latency) {
        playerList = Map.of(player, new class_640(latency));
    }

    public class_640 method_2871(UUID player) {
        return playerList.get(player);
    }
}
