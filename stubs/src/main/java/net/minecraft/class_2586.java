/*
 * Stand-in for Minecraft's BlockEntity (class_2586, yarn block.entity.BlockEntity): the data a block keeps at
 * its position, saved to and loaded from NBT.
 */
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    protected class_1937 world;

    /**
     * The state is ignored; the game keeps it as the cached state.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    public final void method_58690(class_2487 nbt, class_7225.class_7874 registryLookup) {
        method_11014(nbt, registryLookup);
    }

    /** Stand-in only: the game's BlockEntity.createNbt, what a chunk save writes for this block entity. */
    public final class_2487 createNbt(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    /** The game marks the chunk for saving; the stand-in world, which saves nothing, notes it. */
    public void method_5431() {
        if (world != null) world.log.add("block entity at " + pos + " marked dirty");
    }

    public class_1937 method_10997() {
        return world;
    }

    /** Stand-in only: the game's BlockEntity.setWorld, called when the world takes the block entity. */
    public void setWorld(class_1937 world) {
        this.world = world;
    }

    /** Stand-in only: the game's BlockEntity.getPos. */
    public class_2338 getPos() {
        return pos;
    }

    /** Stand-in only: the game's BlockEntity.getType. */
    public class_2591<?> getType() {
        return type;
    }
}
