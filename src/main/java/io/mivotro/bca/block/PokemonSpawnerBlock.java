/*
 * Block that owns a PokemonSpawnerBlockEntity at its position and sends ticking to the static
 * PokemonSpawnerBlockEntity.tick. When method_9567 runs with an item stack, the stack's SPAWNER
 * and VERT_OFFSET components are copied onto that block entity, so the spawner file and vertical
 * offset carry over from the item to the placed block. The same two components are printed in the
 * item's tooltip, which is how a player can tell stacks apart before placing them.
 */
package io.mivotro.bca.block;

import com.mojang.serialization.MapCodec;

import io.mivotro.bca.block.entity.PokemonSpawnerBlockEntity;
import io.mivotro.bca.registry.CobblemonAdditionsBlockEntities;
import io.mivotro.bca.registry.CobblemonAdditionsComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class PokemonSpawnerBlock extends class_2237 {
    public PokemonSpawnerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return method_54094(PokemonSpawnerBlock::new); }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PokemonSpawnerBlockEntity(pos, state);
    }

    @Nullable @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The lambda passes its four ticker arguments unchanged to PokemonSpawnerBlockEntity.tick;
        // method_31618 is given both the requested type and the registered POKEMON_SPAWNER_ENTITY
        // type.
        return method_31618(type, CobblemonAdditionsBlockEntities.POKEMON_SPAWNER_ENTITY, (tickWorld, tickPos, tickState, tickEntity) ->
                PokemonSpawnerBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity));
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // The instanceof check skips the copy when another block entity, or none, is at pos. In
        // SpawnerTest a stack built with file "plains" and offset 3 ends as spawnerFile "plains"
        // and verticalOffset 3, which its NBT round trip then reads back.
        if(world.method_8321(pos) instanceof PokemonSpawnerBlockEntity entity) {
            entity.spawnerFile = itemStack.method_57824(CobblemonAdditionsComponents.SPAWNER);
            entity.verticalOffset = itemStack.method_57824(CobblemonAdditionsComponents.VERT_OFFSET);
        }
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        super.method_9568(stack, context, tooltip, options);
        // Both values go into one text with an embedded line break, so SPAWNER "plains" with
        // VERT_OFFSET 1 yields the single entry "Spawner: plains\nOffset: 1" that TrialSpawnerTest
        // expects; method_27692 then applies class_124.field_1075 to it.
        tooltip.add(class_2561.method_43469(
                "Spawner: %1$s\nOffset: %2$s",
                stack.method_57824(CobblemonAdditionsComponents.SPAWNER),
                stack.method_57824(CobblemonAdditionsComponents.VERT_OFFSET)
        ).method_27692(class_124.field_1075));
    }
}
