package com.lannefen.pvputils.hud;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * id() should be unique, since render errors are logged once per id.
 */
public interface HudWidget {

    /** Id used when reporting render errors. */
    String id();

    /**
     * Polled at most every 250 ms, not every frame.
     */
    boolean isEnabled();

    void render(class_332 ctx, class_9779 tickCounter, class_310 client);
}
