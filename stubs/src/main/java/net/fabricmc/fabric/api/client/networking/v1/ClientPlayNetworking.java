/*
 * Stand-in for Fabric API's ClientPlayNetworking: encodes a payload with the codec registered for its id and
 * sends the bytes over the client's connection (in the stand-in, straight to the server's receiver).
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codecFor(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered");
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // Unlike Fabric API, the server's receiver runs at once, with no network connection.
        ServerPlayNetworking.receive(class_310.method_1551().connection, id, buf.toByteArray());
    }
}
