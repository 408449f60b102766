/*
 * Exposes the private pools field of class_52.class_53, an ImmutableList.Builder of class_55,
 * through a Mixin-generated getter and setter so callers can read or replace that builder.
 */
package io.mivotro.bca.mixin;

import com.google.common.collect.ImmutableList;

import net.minecraft.class_52;
import net.minecraft.class_55;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_52.class_53.class)
public interface LootTableBuilderAccessor {
    @Accessor("pools")
    ImmutableList.Builder<class_55> getPoolsBuilder();

    @Accessor("pools")
    void setPoolsBuilder(ImmutableList.Builder<class_55> builder);
}
