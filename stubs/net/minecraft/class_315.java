package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's GameOptions: hudHidden and the movement, attack and use key bindings,
 * plus every binding registered since.
 */
public class class_315 {

    private static final class_304.class_11900 GAMEPLAY =
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay"));

    public boolean field_1842;
    public final class_304 field_1894 = key("key.forward", class_3675.class_307.field_1668, GLFW.GLFW_KEY_W);
    public final class_304 field_1913 = key("key.left", class_3675.class_307.field_1668, GLFW.GLFW_KEY_A);
    public final class_304 field_1881 = key("key.back", class_3675.class_307.field_1668, GLFW.GLFW_KEY_S);
    public final class_304 field_1849 = key("key.right", class_3675.class_307.field_1668, GLFW.GLFW_KEY_D);
    public final class_304 field_1886 = key("key.attack", class_3675.class_307.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    public final class_304 field_1904 = key("key.use", class_3675.class_307.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT);

    /**
     * Only these six vanilla bindings and later registrations; Minecraft's options also hold jump,
     * sneak, inventory and every other vanilla binding.
     */
    public final List<class_304> allKeys = new ArrayList<>(
            List.of(field_1894, field_1913, field_1881, field_1849, field_1886, field_1904));

    private static class_304 key(String name, class_3675.class_307 type, int code) {
        return new class_304(name, type, code, GAMEPLAY);
    }

    /** Holds or releases every binding bound to this key; holding queues a press. */
    public void setKey(class_3675.class_307 type, int code, boolean down) {
        for (class_304 key : allKeys) {
            if (key.type == type && key.code == code) {
                key.setPressed(down);
            }
        }
    }
}
