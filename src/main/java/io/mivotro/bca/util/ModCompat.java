package io.mivotro.bca.util;

import io.mivotro.bca.loot.LootWeightsManager;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Hooks that depend on which other mods are loaded.
 */
public class ModCompat {
    public static boolean isEnabled(String mod) {
        // True only when a mod with exactly this id is loaded.
        return FabricLoader.getInstance().isModLoaded(mod);
    }

    /** Starts the loot hooks; the entries they add are checked against the loaded mods per table. */
    public static void init() {
        // The only hook started here is the loot weights.
        LootWeightsManager.init();
    }
}
