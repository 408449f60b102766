/*
 * Stand-in for Minecraft's MinecraftClient (class_310, yarn client.MinecraftClient): the one client, its
 * crosshair target, and (stand-in only) the server player its connection plays as.
 */
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_239 field_1765;
    /** Stand-in only: the player on the server end of this client's connection. */
    public class_3222 connection;

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
