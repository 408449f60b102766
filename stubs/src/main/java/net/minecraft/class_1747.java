/*
 * Stand-in for Minecraft's BlockItem (class_1747, yarn item.BlockItem): the item that places its block.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1747 extends class_1792 {
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    /**
     * Stand-in only: the game's BlockItem.place, given the spot the placer chose: sets the block's default
     * state there (which makes its block entity), then calls the block's onPlaced with the stack.
     */
    public boolean place(class_1937 world, class_2338 pos, class_1309 placer, class_1799 stack) {
        // Unlike the game's place, no sound plays and the stack is not shrunk.
        if (!world.method_8652(pos, block.method_9564(), 11)) return false;
        block.method_9567(world, pos, world.method_8320(pos), placer, stack);
        return true;
    }

    @Override
    public void appendTooltip(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
        block.method_9568(stack, context, tooltip, type);
    }
}
