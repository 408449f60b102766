package io.mivotro.bca;

import io.mivotro.bca.config.Config;
import io.mivotro.bca.config.Datagen;
import io.mivotro.bca.registry.CobblemonAdditionsBlockEntities;
import io.mivotro.bca.registry.CobblemonAdditionsBlocks;
import io.mivotro.bca.registry.CobblemonAdditionsComponents;
import io.mivotro.bca.registry.CobblemonAdditionsItems;
import io.mivotro.bca.util.ModCompat;
import io.mivotro.bca.util.RaycastReceiver;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entry point for common and server setup; it registers config, items, blocks, block entities,
 * components, datagen, compat hooks and the raycast receiver in that fixed order.
 */
public class CobblemonAdditions implements ModInitializer {
    public static final String MOD_ID = "cobblemon-additions";
    public static final Logger LOGGER = LoggerFactory.getLogger("BCA");

    @Override
    public void onInitialize() {
        // Config loads first so the registries and compat hooks that follow can read its values.
        Config.init();
        CobblemonAdditionsItems.init();
        CobblemonAdditionsBlocks.init();
        CobblemonAdditionsBlockEntities.init();
        CobblemonAdditionsComponents.init();
        Datagen.init();
        ModCompat.init();
        RaycastReceiver.init();

        LOGGER.info("Cobblemon Additions mod initialized successfully.");
    }
}
