package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: its key, its held state and its queued presses. */
public class class_304 {

    public final String translationKey;
    public final class_3675.class_307 type;
    public final int code;
    public final class_11900 category;
    private boolean pressed;
    private int queuedPresses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Takes one queued press, if any. */
    public boolean method_1436() {
        if (queuedPresses == 0) {
            return false;
        }
        queuedPresses--;
        return true;
    }

    /** The bound key's name. */
    public class_2561 method_16007() {
        return class_2561.method_43470(type.keyName(code));
    }

    void setPressed(boolean down) {
        pressed = down;
        if (down) {
            queuedPresses++;
        }
    }

    /** Stand-in for a key binding category, named by an identifier. */
    public record class_11900(class_2960 id) {

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
