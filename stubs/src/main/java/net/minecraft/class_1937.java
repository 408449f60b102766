/*
 * Stand-in for Minecraft's World (class_1937, yarn world.World): holds block states, block entities and
 * entities; ticks the entities and, through the ticker each block returns, the block entities. What the game
 * would play or show (sounds, game events, block updates) is written to `log` in order.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1936 {
    public final boolean field_9236;
    private final MinecraftServer server;
    private final class_5819 random;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private long time;
    /** Stand-in only: sounds, game events and block updates, in the order they happened. */
    public final List<String> log = new ArrayList<>();

    /** Stand-in only: a client world (isClient) or the world of a server, with a seeded random. */
    public class_1937(boolean isClient, MinecraftServer server, long seed) {
        this.field_9236 = isClient;
        this.server = server;
        this.random = class_5819.create(seed);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean method_8608() {
        return field_9236;
    }

    @Override
    public class_7225.class_7874 method_30349() {
        return class_7923.LOOKUP;
    }

    /** Flag 1 updates the neighbours, flag 2 sends the change to clients. A block that provides a block entity gets one. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Unlike the game, heights outside the world are accepted, and no onBlockAdded,
        // onStateReplaced or neighbour shape updates run.
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(pos, state);
                if (blockEntity != null) {
                    blockEntity.setWorld(this);
                    blockEntities.put(pos, blockEntity);
                }
            }
        }
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        if ((flags & 1) != 0) method_8452(pos, old.method_26204());
        return true;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        log.add("block at " + pos + " sent to clients: " + newState);
    }

    public void method_8452(class_2338 pos, class_2248 sourceBlock) {
        log.add("neighbours of " + pos + " updated by " + sourceBlock);
    }

    public long method_8510() {
        return time;
    }

    @Override
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The source player is ignored here, while the game's server world plays the sound to
        // everyone but that player.
        log.add("sound " + sound + " at " + pos + " (volume " + volume + ", pitch " + pitch + ")");
    }

    @Override
    public class_5819 method_8409() {
        return random;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos) {
        log.add("game event " + event + " at " + pos);
    }

    @Override
    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            T cast = filter.downcast(entity);
            // This stub tests the entity's position, while the game tests its bounding box against
            // the box.
            if (cast != null && box.contains(entity.getPos()) && predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    /** The closest player within maxDistance (any distance if negative); creative players are left out when ignoreCreative. */
    @Override
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 closest = null;
        double closestDistance = -1.0;
        for (class_1297 entity : entities) {
            // Spectators are kept here, while the game always leaves them out.
            if (!(entity instanceof class_1657 player) || (ignoreCreative && player.method_7337())) continue;
            class_243 p = player.getPos();
            double distance = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z);
            if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && (closestDistance == -1.0 || distance < closestDistance)) {
                closest = player;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /** Stand-in only: the game's World.spawnEntity. */
    public boolean spawnEntity(class_1297 entity) {
        return entities.add(entity);
    }

    /** Stand-in only: the entities in the world, in the order they came. */
    public List<class_1297> getEntities() {
        return List.copyOf(entities);
    }

    /** Stand-in only: one game tick: the time moves on, entities tick (and may leave), then block entities tick. */
    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) entity.tick();
        entities.removeIf(class_1297::method_31481);
        for (class_2586 blockEntity : List.copyOf(blockEntities.values())) {
            class_2338 pos = blockEntity.getPos();
            tickBlockEntity(blockEntity, method_8320(pos), pos);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(T blockEntity, class_2680 state, class_2338 pos) {
        if (!(state.method_26204() instanceof class_2343 provider)) return;
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, pos, state, blockEntity);
    }
}
