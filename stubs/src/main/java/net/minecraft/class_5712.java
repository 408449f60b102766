/*
 * Stand-in for Minecraft's GameEvent (class_5712, yarn world.event.GameEvent): the registered game events the mod
 * emits.
 */
package net.minecraft;

public final class class_5712 {
    public static final class_6880.class_6883<class_5712> field_28174 = register("block_activate");
    public static final class_6880.class_6883<class_5712> field_28175 = register("block_deactivate");

    private class_5712() {
    }

    /**
     * Unlike the game, this registers nothing.
     */
    private static class_6880.class_6883<class_5712> register(String id) {
        class_5321<class_2378<class_5712>> registry = class_5321.ofRegistry(class_2960.method_60655("minecraft", "game_event"));
        return new class_6880.class_6883<>(class_5321.method_29179(registry, class_2960.method_60655("minecraft", id)), new class_5712());
    }
}
