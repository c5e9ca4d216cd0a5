package net.minecraft;

/** Stand-in for Minecraft's Window: no real window exists, so its GLFW handle is 0. */
public class class_1041 {

    int width = 427;
    int height = 240;

    public long method_4490() {
        return 0L;
    }

    public int scaledWidth() {
        return width;
    }

    public int scaledHeight() {
        return height;
    }
}
