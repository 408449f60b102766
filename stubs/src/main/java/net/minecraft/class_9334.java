/*
 * Stand-in for Minecraft's DataComponentTypes (class_9334, yarn component.DataComponentTypes): the vanilla
 * component the mod reads.
 */
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("minecraft", "custom_name"), class_9331.<class_2561>method_57873().method_57880());

    /** Stand-in only: loading this class registers the components. */
    static void bootstrap() {
    }

    private class_9334() {
    }
}
