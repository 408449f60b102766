/*
 * Client-side item-use hook: when the held stack matches class_1802.field_8600 and has a custom
 * name, it reads the client's current hit result and, if a block is hit, sends that block's
 * position and the name string to the server in a RaycastBlockC2SPayload.
 */
package io.mivotro.bca;

import io.mivotro.bca.net.packet.RaycastBlockC2SPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CobblemonAdditionsClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger(CobblemonAdditionsClient.class);

    @Override
    public void onInitializeClient() {
        registerItemUseHandler();
        LOGGER.info("Cobblemon Additions client initialized.");
    }

    private void registerItemUseHandler() {
        // Runs for every item use; when world.method_8608() is false the stack is returned with
        // the method_22430 result, so the raycast path only runs when it is true.
        UseItemCallback.EVENT.register((user, world, hand) -> {
            if (!world.method_8608()) {
                return class_1271.method_22430(user.method_5998(hand));
            }
            return handleStickRaycast(user.method_5998(hand));
        });
    }

    /**
     * Returns the method_22427 result whenever the item and name match, even if no packet ends up
     * being sent, and method_22430 for any other stack.
     */
    private class_1271<class_1799> handleStickRaycast(class_1799 heldItem) {
        String customName = getCustomName(heldItem);
        if (heldItem.method_31574(class_1802.field_8600) && customName != null) {
            class_310 client = class_310.method_1551();
            // client.field_1765 can be null, in which case nothing is sent but the use still
            // counts as matched.
            class_239 raycastResult = client.field_1765;
            if (raycastResult != null) {
                // Only field_1333 and field_1332 are handled; any other hit type sends nothing.
                switch (raycastResult.method_17783()) {
                    case field_1333:
                        LOGGER.debug("Raycast missed — no block targeted.");
                        break;
                    case field_1332:
                        class_3965 blockHit = (class_3965) raycastResult;
                        class_2338 blockPos = blockHit.method_17777();
                        LOGGER.debug("Sending raycast packet for block {} with loot table '{}'", blockPos, customName);
                        ClientPlayNetworking.send(new RaycastBlockC2SPayload(blockPos, customName));
                        break;
                }
            }

            return class_1271.method_22427(heldItem);
        }

        return class_1271.method_22430(heldItem);
    }

    /**
     * Reads the class_9334.field_49631 component; a stack without it yields null, which makes
     * handleStickRaycast skip the stack.
     */
    public static String getCustomName(class_1799 stack) {
        @Nullable class_2561 name = stack.method_57824(class_9334.field_49631);
        return name != null ? name.getString() : null;
    }
}
