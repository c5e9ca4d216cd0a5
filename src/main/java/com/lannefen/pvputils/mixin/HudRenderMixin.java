/*
 * Adds a hook to a vanilla HUD method that hands the draw context and tick counter to HudRenderer.
 */
package com.lannefen.pvputils.mixin;

import com.lannefen.pvputils.hud.HudRenderer;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Injects module widget rendering into vanilla's main HUD render pass. */
@Mixin(class_329.class)
public class HudRenderMixin {

    /**
     * TAIL runs this after the vanilla method body, so module widgets are drawn over the vanilla
     * HUD.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void pvputils$renderWidgets(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        HudRenderer.render(context, tickCounter);
    }
}
