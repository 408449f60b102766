/*
 * Stand-in for Minecraft's PacketCodecs (class_9135, yarn network.codec.PacketCodecs): STRING writes the UTF-8
 * length as a VarInt, then the bytes, and refuses strings past 32767 characters, as the game does.
 */
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            int length = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = buf.readByte();
                length |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) break;
                if (shift >= 28) throw new IllegalStateException("VarInt too big");
            }
            // Unlike the game, which throws DecoderException, this stub throws
            // IllegalStateException, and it never checks that enough bytes remain or that the
            // decoded string is within 32767 characters.
            if (length > 32767 * 3) throw new IllegalStateException("String too long: " + length + " bytes");
            return new String(buf.readBytes(length), StandardCharsets.UTF_8);
        }

        @Override
        public void encode(class_9129 buf, String value) {
            if (value.length() > 32767) throw new IllegalStateException("String too big (was " + value.length() + " characters, max 32767)");
            byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
            int length = utf8.length;
            while ((length & ~0x7F) != 0) {
                buf.writeByte((length & 0x7F) | 0x80);
                length >>>= 7;
            }
            buf.writeByte(length);
            buf.writeBytes(utf8);
        }
    };

    private class_9135() {
    }
}
