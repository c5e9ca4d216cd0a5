package net.minecraft;

/** Stand-in for Minecraft's MouseInput: the GLFW button. */
public record class_11910(int comp_4801) {
}
