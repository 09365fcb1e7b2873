/*
 * encode writes each argument in turn as a one-byte type marker followed by a big-endian payload,
 * and decode reads markers back into a list until the data ends. Maps are written as objects in
 * their iteration order and read into LinkedHashMaps, so key order survives a round trip. Besides
 * what encode writes, decode also accepts ECMA arrays, undefined and strict arrays.
 */
package com.evlebex.push;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AMF0 values of RTMP commands: Double, Boolean, String, Map (object) and null.
 */
final class Amf0 {

    private Amf0() {
    }

    static byte[] encode(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object value : values) {
            write(out, value);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0x05);
        } else if (value instanceof Number) {
            out.write(0x00);
            // Every Number, integer or not, is sent as an 8-byte IEEE double, most significant
            // byte first; 1 is written as 3F F0 followed by six zero bytes.
            long bits = Double.doubleToLongBits(((Number) value).doubleValue());
            for (int i = 56; i >= 0; i -= 8) {
                out.write((int) (bits >> i));
            }
        } else if (value instanceof Boolean) {
            out.write(0x01);
            out.write((Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            out.write(0x02);
            writeName(out, (String) value);
        } else if (value instanceof Map) {
            out.write(0x03);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys must be Strings, or the cast throws ClassCastException.
                writeName(out, (String) entry.getKey());
                write(out, entry.getValue());
            }
            // An empty name (two zero length bytes) followed by the end marker closes the object.
            out.write(0);
            out.write(0);
            out.write(0x09);
        } else {
            throw new IllegalArgumentException("no AMF0 type for " + value.getClass());
        }
    }

    private static void writeName(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // A 16-bit big-endian length prefix; write(int) keeps only the low 8 bits of each value.
        out.write(b.length >> 8);
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    static List<Object> decode(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data);
        List<Object> values = new ArrayList<>();
        while (in.hasRemaining()) {
            values.add(read(in));
        }
        return values;
    }

    private static Object read(ByteBuffer in) throws IOException {
        // The & 0xff turns the signed byte into a marker from 0 to 255.
        int type = in.get() & 0xff;
        switch (type) {
            case 0x00:
                return in.getDouble();
            case 0x01:
                return in.get() != 0;
            case 0x02:
                return readName(in);
            case 0x03:
            case 0x08:
                if (type == 0x08) {
                    in.getInt(); // ECMA array: count, then the same pairs as an object
                }
                Map<String, Object> map = new LinkedHashMap<>();
                while (true) {
                    String key = readName(in);
                    // An empty key ends the object only when the next byte is the end marker. The
                    // absolute get only looks at that byte, and the relative get then consumes it.
                    // Data that ends early throws ByteBuffer's BufferUnderflowException, not
                    // IOException.
                    if (key.isEmpty() && (in.get(in.position()) & 0xff) == 0x09) {
                        in.get();
                        return map;
                    }
                    map.put(key, read(in));
                }
            case 0x05:
            case 0x06:
                // Both null and undefined are read as null.
                return null;
            case 0x0a:
                // A strict array is a 4-byte count followed by that many values, each read
                // recursively.
                int count = in.getInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(read(in));
                }
                return list;
            default:
                throw new IOException("unsupported AMF0 type " + type);
        }
    }

    private static String readName(ByteBuffer in) {
        // The & 0xffff reads the length as unsigned, so names longer than 32767 bytes do not get a
        // negative size.
        byte[] b = new byte[in.getShort() & 0xffff];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
