/*
 * Defines one item group with a translated title and an icon looked up by id, and registers it
 * under a fixed key; the group object exists once the class loads but is only added to the
 * registry by init().
 */
package io.mivotro.bca.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class CobblemonAdditionsItems {
    public static final class_5321<class_1761> BCA_ITEM_GROUP_KEY = class_5321.method_29179(
            class_7923.field_44687.method_30517(),
            class_2960.method_60655("cobblemon-additions", "item_group"));

    public static final class_1761 BCA_ITEM_GROUP = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon","pc"))))
            .method_47321(class_2561.method_43471("itemGroup.bca"))
            .method_47324();


    /**
     * Uses the key built above, so other code can find the group through BCA_ITEM_GROUP_KEY.
     */
    public static void init() {
        class_2378.method_39197(class_7923.field_44687, BCA_ITEM_GROUP_KEY, BCA_ITEM_GROUP);
    }
}
