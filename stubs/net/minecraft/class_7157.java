package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess, which the mod's command callback receives unread. */
public class class_7157 {
}
