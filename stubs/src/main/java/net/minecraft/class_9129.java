/*
 * Stand-in for Minecraft's RegistryByteBuf (class_9129, yarn network.RegistryByteBuf): the bytes of a packet,
 * written in order and read back in the same order.
 */
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class class_9129 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /** Stand-in only: an empty buffer to write a packet into. */
    public class_9129() {
        this.in = null;
    }

    /** Stand-in only: a buffer to read a received packet from. */
    public class_9129(byte[] received) {
        this.in = new DataInputStream(new ByteArrayInputStream(received));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public void writeLong(long value) {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeByte(int value) {
        bytes.write(value);
    }

    public void writeBytes(byte[] value) {
        bytes.write(value, 0, value.length);
    }

    public long readLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new IllegalStateException("Packet ended early", e);
        }
    }

    public byte readByte() {
        try {
            return in.readByte();
        } catch (IOException e) {
            throw new IllegalStateException("Packet ended early", e);
        }
    }

    public byte[] readBytes(int length) {
        try {
            // A short packet yields fewer bytes, not an error, unlike Netty's readBytes, which
            // throws.
            return in.readNBytes(length);
        } catch (IOException e) {
            throw new IllegalStateException("Packet ended early", e);
        }
    }
}
