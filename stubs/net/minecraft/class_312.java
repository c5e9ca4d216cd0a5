package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's Mouse: a button event holds or releases the bindings on that button,
 * with the mixins' HEAD and TAIL points around it.
 */
public class class_312 {

    public void method_1601(long window, class_11910 input, int action) {
        FabricLoader.getInstance().inject(class_312.class, "method_1601", "HEAD", window, input, action);
        class_310.method_1551().field_1690.setKey(class_3675.class_307.MOUSE, input.comp_4801(), action == GLFW.GLFW_PRESS);
        FabricLoader.getInstance().inject(class_312.class, "method_1601", "TAIL", window, input, action);
    }
}
