/*
 * Stand-in for Minecraft's Items (class_1802, yarn item.Items): the vanilla items the mod names, and a few more
 * by id so that loot tables and configs can name them.
 */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8600 = register("stick");

    static {
        for (String id : new String[] {"diamond", "emerald", "gold_ingot", "iron_ingot", "bread", "apple", "arrow", "bone", "string"}) {
            register(id);
        }
    }

    private static class_1792 register(String id) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), new class_1792(new class_1792.class_1793()));
    }

    /** Stand-in only: loading this class registers the items. */
    static void bootstrap() {
    }

    private class_1802() {
    }
}
