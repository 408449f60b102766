/*
 * Stand-in for Fabric API's ServerPlayNetworking: the receiver of each payload id; a received packet's bytes are
 * decoded with the codec registered for its id and handed to the receiver with the player and server.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Stand-in only: a packet the player's client sent, as bytes, arriving at the server. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, class_2960 id, byte[] bytes) {
        class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playC2S().codecFor(id);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (codec == null || handler == null) throw new IllegalStateException("Unknown custom packet " + id);
        T payload = codec.decode(new class_9129(bytes));
        MinecraftServer server = player.method_37908().method_8503();
        handler.receive(payload, new Context() {
            @Override
            public class_3222 player() {
                return player;
            }

            @Override
            public MinecraftServer server() {
                return server;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Has only player and server; Fabric API's Context also gives a response sender.
     */
    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
