package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type: a mod's config screen factory. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
