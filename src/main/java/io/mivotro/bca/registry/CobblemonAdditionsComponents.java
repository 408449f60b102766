/*
 * Registers two class_9331 types in class_7923.field_49658 under the cobblemon-additions
 * namespace: a string-valued spawner and an integer-valued vert_offset, each stored with the
 * matching Codec.
 */
package io.mivotro.bca.registry;

import com.mojang.serialization.Codec;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class CobblemonAdditionsComponents {
    /**
     * The body is empty; calling it triggers class initialization, which runs the static
     * registrations below.
     */
    public static void init() {}

    public static final class_9331<String> SPAWNER = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("cobblemon-additions", "spawner"),
            class_9331.<String>method_57873().method_57881(Codec.STRING).method_57880());

    public static final class_9331<Integer> VERT_OFFSET = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("cobblemon-additions", "vert_offset"),
            class_9331.<Integer>method_57873().method_57881(Codec.INT).method_57880());
}
