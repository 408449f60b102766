/*
 * Defines a block that holds a PokemonTrialSpawnerBlockEntity and carries one boolean property,
 * POWERED. Placing the block copies the item's spawner file and vertical offset components into
 * the new entity, and each world tick is handed to PokemonTrialSpawnerBlockEntity.tick. When that
 * entity sees a wave cleared it calls togglePower, which flips POWERED, stores the new state,
 * notifies neighbours, plays a click and emits a game event. The power methods then report a
 * signal from the current POWERED value.
 */
package io.mivotro.bca.block;

import com.mojang.serialization.MapCodec;

import io.mivotro.bca.block.entity.PokemonTrialSpawnerBlockEntity;
import io.mivotro.bca.registry.CobblemonAdditionsBlockEntities;
import io.mivotro.bca.registry.CobblemonAdditionsComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5712;

import org.jetbrains.annotations.Nullable;

public class PokemonTrialSpawnerBlock extends class_2237 {
    public static final class_2746 POWERED = class_2741.field_12484;

    public PokemonTrialSpawnerBlock(class_4970.class_2251 settings) {
        super(settings);
        // POWERED can be set here only because method_9515 registers it while the superclass
        // builds the state list; every newly placed block starts unpowered.
        this.method_9590(this.method_9564().method_11657(POWERED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return method_54094(PokemonTrialSpawnerBlock::new); }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PokemonTrialSpawnerBlockEntity(pos, state);
    }

    @Nullable @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 hands back the ticker only when the requested type is the trial spawner
        // type, so any other block entity type gets no ticker from this block; the server-side
        // check lives inside tick itself.
        return method_31618(type, CobblemonAdditionsBlockEntities.POKEMON_TRIAL_SPAWNER_ENTITY, (tickWorld, tickPos, tickState, tickEntity) ->
                PokemonTrialSpawnerBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity));
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // The block entity is looked up after the super call; if it is not a trial spawner
        // entity, the item's components are ignored.
        if(world.method_8321(pos) instanceof PokemonTrialSpawnerBlockEntity entity) {
            entity.spawnerFile = itemStack.method_57824(CobblemonAdditionsComponents.SPAWNER);
            entity.verticalOffset = itemStack.method_57824(CobblemonAdditionsComponents.VERT_OFFSET);
        }
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        super.method_9568(stack, context, tooltip, options);
        // The first argument fills %1$s with the spawner component and the second fills %2$s with
        // the offset component, both read straight from the stack.
        tooltip.add(class_2561.method_43469(
                "Spawner: %1$s\nOffset: %2$s",
                stack.method_57824(CobblemonAdditionsComponents.SPAWNER),
                stack.method_57824(CobblemonAdditionsComponents.VERT_OFFSET)
        ).method_27692(class_124.field_1075));
    }

    @Override
    protected boolean method_9506(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Gives a strong value only toward field_11033, where it reuses the weak value from
        // method_9524, so a powered block yields 15 in that direction and 0 in every other.
        return direction == class_2350.field_11033 ? state.method_26195(world, pos, direction) : 0;
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Example: POWERED true with direction field_11033 gives 15, POWERED true with field_11036
        // gives 0, and POWERED false gives 0 for every direction.
        return (state.method_11654(POWERED) && class_2350.field_11036 != direction ? 15 : 0);
    }

    public void togglePower(class_2680 state, class_1937 world, class_2338 pos, @Nullable class_1657 player) {
        // The flipped state is stored with flag 3 before neighbours are notified, so the blocks
        // updated next read the new POWERED value.
        state = state.method_28493(POWERED);
        world.method_8652(pos, state, 3);
        this.updateNeighbors(state, world, pos);
        this.playClickSound(player, world, pos, state);
        // The event follows the new value: field_28174 after switching on, field_28175 after
        // switching off.
        world.method_33596(player, state.method_11654(POWERED) ? class_5712.field_28174 : class_5712.field_28175, pos);
    }

    protected static void playClickSound(@Nullable class_1657 player, class_1936 world, class_2338 pos, class_2680 state) {
        // Pitch follows the state after the flip: 0.6 when the block has just become powered, 0.5
        // when it has just become unpowered, always at volume 0.3.
        float pitch = state.method_11654(POWERED) ? 0.6f : 0.5f;
        world.method_8396(player, pos, class_3417.field_47210, class_3419.field_15245, 0.3f, pitch);
    }

    private void updateNeighbors(class_2680 state, class_1937 world, class_2338 pos) {
        // Notifies around the block itself and around the position above it, so blocks touching
        // either position get an update.
        world.method_8452(pos, this);
        world.method_8452(pos.method_10093(class_2350.field_11036), this);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without this registration POWERED would not exist on any state, and the constructor's
        // method_11657 call on the default state would throw.
        builder.method_11667(POWERED);
    }
}
