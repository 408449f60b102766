package io.mivotro.bca.config;

import io.mivotro.bca.util.LootTableScanner;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Development-only data tasks; in a normal game nothing runs.
 */
public class Datagen {
    public static void init() {
        // The scan runs only in a development environment.
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            LootTableScanner.runScan();
        }
    }
}
