/*
 * Stand-in for Minecraft's NbtIo (class_2507, yarn nbt.NbtIo): reads and writes gzip-compressed binary NBT, the
 * format of structure files. Big-endian; the root is a compound tag with a name (empty when written);
 * strings and names are Java's modified UTF-8 (DataInput.readUTF / DataOutput.writeUTF).
 */
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {
    }

    /** readCompressed */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return method_10629(in, tracker);
        }
    }

    /** readCompressed: reads the whole stream and closes it. */
    public static class_2487 method_10629(InputStream stream, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            byte type = in.readByte();
            if (type != 10) {
                throw new IOException("Root tag must be a named compound tag");
            }
            in.readUTF();
            return (class_2487) readPayload(in, type, tracker);
        }
    }

    /** writeCompressed: the root is written with an empty name. */
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (OutputStream file = Files.newOutputStream(path);
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            writePayload(nbt, out);
        }
    }

    /**
     * Nested compounds and lists recurse here with no depth check, unlike the game's reader, which
     * throws once nesting passes its depth limit.
     */
    private static class_2520 readPayload(DataInput in, byte type, class_2505 tracker) throws IOException {
        switch (type) {
            case 1: tracker.add(1); return class_2514.ofByte(in.readByte());
            case 2: tracker.add(2); return class_2514.ofShort(in.readShort());
            case 3: tracker.add(4); return class_2514.ofInt(in.readInt());
            case 4: tracker.add(8); return class_2514.ofLong(in.readLong());
            case 5: tracker.add(4); return class_2514.ofFloat(in.readFloat());
            case 6: tracker.add(8); return class_2489.method_23241(in.readDouble());
            case 7: {
                byte[] a = new byte[length(in, 1, tracker)];
                in.readFully(a);
                return class_2483.ofBytes(a);
            }
            case 8: {
                String s = in.readUTF();
                tracker.add(2L + 2L * s.length());
                return new class_2519(s);
            }
            case 9: {
                byte elementType = in.readByte();
                int n = length(in, 4, tracker);
                if (elementType == 0 && n > 0) {
                    throw new IOException("Missing type on ListTag");
                }
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) {
                    list.add(readPayload(in, elementType, tracker));
                }
                return list;
            }
            case 10: {
                tracker.add(48);
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String name = in.readUTF();
                    tracker.add(36L + 2L * name.length());
                    compound.method_10566(name, readPayload(in, t, tracker));
                }
                return compound;
            }
            case 11: {
                int[] a = new int[length(in, 4, tracker)];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readInt();
                }
                return class_2483.ofInts(a);
            }
            case 12: {
                long[] a = new long[length(in, 8, tracker)];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readLong();
                }
                return class_2483.ofLongs(a);
            }
            default:
                throw new IOException("Invalid tag id: " + type);
        }
    }

    /** Reads a length and charges the tracker for that many elements before anything is allocated. */
    private static int length(DataInput in, int elementBytes, class_2505 tracker) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            throw new IOException("Negative length: " + n);
        }
        tracker.add(4L + (long) elementBytes * n);
        return n;
    }

    private static void writePayload(class_2520 element, DataOutput out) throws IOException {
        switch (element.getType()) {
            case 1: out.writeByte(((class_2514) element).value().byteValue()); break;
            case 2: out.writeShort(((class_2514) element).value().shortValue()); break;
            case 3: out.writeInt(((class_2514) element).value().intValue()); break;
            case 4: out.writeLong(((class_2514) element).value().longValue()); break;
            case 5: out.writeFloat(((class_2514) element).value().floatValue()); break;
            case 6: out.writeDouble(((class_2514) element).value().doubleValue()); break;
            case 7: {
                byte[] a = (byte[]) ((class_2483) element).array();
                out.writeInt(a.length);
                out.write(a);
                break;
            }
            case 8: out.writeUTF(element.method_10714()); break;
            case 9: {
                class_2499 list = (class_2499) element;
                out.writeByte(list.getHeldType());
                out.writeInt(list.size());
                for (class_2520 e : list) {
                    writePayload(e, out);
                }
                break;
            }
            case 10: {
                class_2487 compound = (class_2487) element;
                for (String key : compound.method_10541()) {
                    class_2520 value = compound.method_10580(key);
                    out.writeByte(value.getType());
                    out.writeUTF(key);
                    writePayload(value, out);
                }
                out.writeByte(0);
                break;
            }
            case 11: {
                int[] a = (int[]) ((class_2483) element).array();
                out.writeInt(a.length);
                for (int v : a) {
                    out.writeInt(v);
                }
                break;
            }
            case 12: {
                long[] a = (long[]) ((class_2483) element).array();
                out.writeInt(a.length);
                for (long v : a) {
                    out.writeLong(v);
                }
                break;
            }
            default:
                throw new IOException("Invalid tag id: " + element.getType());
        }
    }
}
