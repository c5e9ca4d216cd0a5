package net.minecraft;

/** Stand-in for Minecraft's Window: no real window exists, so its GLFW handle is 0. */
public class class_1041 {

    public long method_4490() {
        return 0L;
    }

    public int scaledWidth() {
        return 427;
    }

    public int scaledHeight() {
        return 240;
    }
}
