/*
 * Hooks the vanilla mouse-button handler and reports presses to the shared CpsTracker, keeping
 * left and right clicks apart.
 */
package com.lannefen.pvputils.mixin;

import com.lannefen.pvputils.input.CpsTracker;

import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Feeds left/right mouse presses into the CPS counter. */
@Mixin(class_312.class)
public class MouseClickMixin {

    /**
     * HEAD runs this before the vanilla code handles the click.
     */
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void pvputils$captureClick(long window, class_11910 input, int action, CallbackInfo ci) {
        // Releases and any other action code return here, so a held button counts once.
        if (action != GLFW.GLFW_PRESS) return;
        int button = input.comp_4801();
        // Middle and extra buttons reach neither branch and are not counted.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            CpsTracker.INSTANCE.onLeftClick();
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            CpsTracker.INSTANCE.onRightClick();
        }
    }
}
