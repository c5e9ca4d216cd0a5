package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

/** Stand-in for Fabric API's key binding registry: it adds the binding to the client's options. */
public final class KeyBindingHelper {

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 key) {
        class_310.method_1551().field_1690.allKeys.add(key);
        return key;
    }
}
