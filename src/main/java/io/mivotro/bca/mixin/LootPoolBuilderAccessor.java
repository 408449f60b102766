package io.mivotro.bca.mixin;

import net.minecraft.class_55;
import net.minecraft.class_5658;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin accessor on the nested class_56 builder, so a rebuilt pool can keep the bonus rolls of the
 * pool it replaces.
 */
@Mixin(class_55.class_56.class)
public interface LootPoolBuilderAccessor {
    /**
     * The string must name the target field; the setter writes it on the builder directly.
     */
    @Accessor("bonusRolls")
    void setBonusRolls(class_5658 bonusRolls);
}
