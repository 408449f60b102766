/*
 * Stand-in for Minecraft's RegistryKeys (class_7924, yarn registry.RegistryKeys): the keys of the registries
 * the mod names.
 */
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "item"));
    public static final class_5321<class_2378<class_52>> field_50079 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "loot_table"));

    private class_7924() {
    }
}
