/*
 * Stand-in for Minecraft's UniformLootNumberProvider (class_5662, yarn loot.provider.number.UniformLootNumberProvider):
 * a number between two providers. It implements the mod's accessor mixin, as the game's class does once the
 * mixin is applied.
 */
package net.minecraft;

import io.mivotro.bca.mixin.UniformLootNumberProviderAccessor;

public final class class_5662 implements class_5658, UniformLootNumberProviderAccessor {
    private final class_5658 min;
    private final class_5658 max;

    public class_5662(class_5658 min, class_5658 max) {
        this.min = min;
        this.max = max;
    }

    public static class_5662 method_32462(float min, float max) {
        return new class_5662(class_44.method_32448(min), class_44.method_32448(max));
    }

    @Override
    public class_5658 getMin() {
        return min;
    }

    @Override
    public class_5658 getMax() {
        return max;
    }
}
