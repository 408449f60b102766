/*
 * Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): holds the loot tables of its
 * data pack, runs the tasks handed to its thread, and ticks its world.
 */
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_3218;
import net.minecraft.class_9383;

public class MinecraftServer {
    private final class_9383.class_9385 reloadableRegistries;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3218 world;

    /** Stand-in only: a server with one world (seeded) over the data pack folder given, or none. */
    public MinecraftServer(Path dataPack, long seed) throws IOException {
        this.reloadableRegistries = class_9383.reload(dataPack);
        this.world = new class_3218(this, seed);
    }

    public class_9383.class_9385 method_58576() {
        return reloadableRegistries;
    }

    /** Runs the task on the server thread: at the start of the next tick. */
    public void execute(Runnable task) {
        // Always queued; the game runs it at once if already on its thread.
        tasks.add(task);
    }

    /** Stand-in only: the game's getOverworld. */
    public class_3218 getOverworld() {
        return world;
    }

    /** Stand-in only: one server tick: the queued tasks run, then the world ticks. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        world.tick();
    }
}
