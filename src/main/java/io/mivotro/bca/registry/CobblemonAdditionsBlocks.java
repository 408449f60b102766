/*
 * Creates and registers the two spawner blocks under the "cobblemon-additions" namespace, each
 * with a block item, and adds those items to the group keyed by
 * CobblemonAdditionsItems.BCA_ITEM_GROUP_KEY. Registration runs in the static field initialisers,
 * and init only subscribes the listener that fills the group. Calling init also initialises the
 * class, so both fields are set before any listener reads them.
 */
package io.mivotro.bca.registry;

import io.mivotro.bca.block.PokemonSpawnerBlock;
import io.mivotro.bca.block.PokemonTrialSpawnerBlock;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class CobblemonAdditionsBlocks {
    /**
     * When shouldRegisterItem is true, the item is registered in class_7923.field_41178 under the
     * same id as the block. The block then goes into class_7923.field_41175, and what that call
     * returns becomes the field's value.
     */
    public static class_2248 register(class_2248 block, String name, boolean shouldRegisterItem) {
        class_2960 id = class_2960.method_60655("cobblemon-additions", name);

        if (shouldRegisterItem) {
            class_1747 blockItem = new class_1747(block, new class_1792.class_1793());
            class_2378.method_10230(class_7923.field_41178, id, blockItem);
        }
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }
    
    public static void init() {
        ItemGroupEvents.modifyEntriesEvent(CobblemonAdditionsItems.BCA_ITEM_GROUP_KEY)
                .register(itemGroup -> {
                    // The lambda runs later, when the group's entries are built, and adds the
                    // items in this order.
                    itemGroup.method_45421(POKEMON_SPAWNER.method_8389());
                    itemGroup.method_45421(POKEMON_TRIAL_SPAWNER.method_8389());
                });
    }

    /**
     * Both blocks use the same settings chain; changing one call here does not change the other
     * block.
     */
    public static final class_2248 POKEMON_SPAWNER = register(
            new PokemonSpawnerBlock(
                    class_4970.class_2251.method_9637().method_22488().method_9626(class_2498.field_11533)
            ),
            "pokemon_spawner",
            true
    );

    public static final class_2248 POKEMON_TRIAL_SPAWNER = register(
            new PokemonTrialSpawnerBlock(
                    class_4970.class_2251.method_9637().method_22488().method_9626(class_2498.field_11533)
            ),
            "pokemon_trial_spawner",
            true
    );
}
