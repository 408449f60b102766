/*
 * Mixin accessor giving read access to the private min and max fields of class_5662, each typed
 * class_5658.
 */
package io.mivotro.bca.mixin;

import net.minecraft.class_5658;
import net.minecraft.class_5662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_5662.class)
public interface UniformLootNumberProviderAccessor {
    @Accessor("min")
    class_5658 getMin();

    @Accessor("max")
    class_5658 getMax();
}
