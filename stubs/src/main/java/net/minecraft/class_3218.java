/*
 * Stand-in for Minecraft's ServerWorld (class_3218, yarn server.world.ServerWorld): a world run by a server.
 */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server, long seed) {
        super(false, server, seed);
    }
}
