package net.minecraft;

/** Stand-in for Minecraft's ClientWorld: only whether one is loaded matters to the mod. */
public class class_638 {
}
