package net.minecraft;

import java.util.Map;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's InputUtil: the key types and the names of the keys the stand-in knows. */
public final class class_3675 {

    private static final Map<Integer, String> KEY_NAMES = Map.of(
            GLFW.GLFW_KEY_SPACE, "Space",
            GLFW.GLFW_KEY_TAB, "Tab",
            GLFW.GLFW_KEY_CAPS_LOCK, "Caps Lock",
            GLFW.GLFW_KEY_LEFT_SHIFT, "Left Shift",
            GLFW.GLFW_KEY_RIGHT_SHIFT, "Right Shift",
            GLFW.GLFW_KEY_LEFT_CONTROL, "Left Control",
            GLFW.GLFW_KEY_LEFT_ALT, "Left Alt");

    private class_3675() {
    }

    /** Keyboard keys (field_1668) and mouse buttons. */
    public enum class_307 {
        field_1668,
        MOUSE;

        public String keyName(int code) {
            if (this == MOUSE) {
                return code == GLFW.GLFW_MOUSE_BUTTON_LEFT ? "Left Button"
                        : code == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? "Right Button" : "Button " + (code + 1);
            }
            // GLFW numbers letters and digits by their ASCII codes.
            if (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9 || code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) {
                return String.valueOf((char) code);
            }
            return KEY_NAMES.getOrDefault(code, "Key " + code);
        }
    }
}
