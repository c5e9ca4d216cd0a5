package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft's InGameHud: its render draws a hotbar strip unless the HUD is hidden,
 * with the mixins' HEAD and TAIL points around it.
 */
public class class_329 {

    public void method_1753(class_332 ctx, class_9779 tickCounter) {
        FabricLoader.getInstance().inject(class_329.class, "method_1753", "HEAD", ctx, tickCounter);
        if (!class_310.method_1551().field_1690.field_1842) {
            int middle = ctx.method_51421() / 2;
            ctx.method_25294(middle - 91, ctx.method_51443() - 22, middle + 91, ctx.method_51443(), 0x80000000);
        }
        FabricLoader.getInstance().inject(class_329.class, "method_1753", "TAIL", ctx, tickCounter);
    }
}
