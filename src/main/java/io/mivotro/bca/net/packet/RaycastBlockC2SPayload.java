/*
 * Network payload pairing a block position with a loot table id string; RaycastReceiver registers
 * ID and CODEC for client-to-server play traffic and reads both components on the server.
 */
package io.mivotro.bca.net.packet;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RaycastBlockC2SPayload(class_2338 pos, String lootTable) implements class_8710 {
    public static final class_2960 RAYCAST_BLOCK_ID = class_2960.method_60655("cobblemon-additions", "raycast_block");
    public static final class_8710.class_9154<RaycastBlockC2SPayload> ID = new class_8710.class_9154<>(RAYCAST_BLOCK_ID);
    /**
     * The codec writes and reads the position first and the string second, then rebuilds the
     * record through its constructor, so the two pairs must stay in component order.
     */
    public static final class_9139<class_9129, RaycastBlockC2SPayload> CODEC = class_9139.method_56435(class_2338.field_48404, RaycastBlockC2SPayload::pos,
            class_9135.field_48554, RaycastBlockC2SPayload::lootTable, RaycastBlockC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
