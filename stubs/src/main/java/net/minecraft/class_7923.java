/*
 * Stand-in for Minecraft's Registries (class_7923, yarn registry.Registries): the static registries the mod
 * registers into. Loading it registers the vanilla blocks and items of the stand-in, as the game's bootstrap does.
 */
package net.minecraft;

import java.util.List;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(key("block"), class_2960.method_60655("minecraft", "air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197, class_2960.method_60655("minecraft", "air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(key("block_entity_type"), null);
    public static final class_2378<class_1761> field_44687 = new class_2378<>(key("item_group"), null);
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(key("data_component_type"), null);

    private static final List<class_2378<?>> ALL = List.of(field_41175, field_41178, field_41181, field_44687, field_49658);

    static {
        class_2246.bootstrap();
        class_1802.bootstrap();
        class_9334.bootstrap();
    }

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
    }

    /** Stand-in only: the server's registry manager, which looks these registries up by key. */
    @SuppressWarnings("unchecked")
    public static final class_7225.class_7874 LOOKUP = new class_7225.class_7874() {
        @Override
        public <T> class_7225<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
            // Only the five registries in ALL are found; other keys throw, though the game's
            // lookup holds more.
            for (class_2378<?> registry : ALL) {
                if (registry.method_30517().equals(registryRef)) return (class_7225<T>) registry;
            }
            throw new IllegalStateException("Missing registry: " + registryRef);
        }
    };

    private class_7923() {
    }
}
