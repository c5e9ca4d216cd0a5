package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter, which the mod only hands on. */
public class class_9779 {
}
