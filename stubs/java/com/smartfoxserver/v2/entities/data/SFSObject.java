// Replaces the SmartFox 2X client API: SFSObject holds typed values by key and writes them as one binary frame body.
package com.smartfoxserver.v2.entities.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SFSObject implements ISFSObject {

    static final byte NULL = 0;
    static final byte BOOL = 1;
    static final byte INT = 2;
    static final byte LONG = 3;
    static final byte UTF_STRING = 4;
    static final byte INT_ARRAY = 5;
    static final byte SFS_ARRAY = 6;
    static final byte SFS_OBJECT = 7;

    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    public static SFSObject newInstance() {
        return new SFSObject();
    }

    /**
     * The value as it is held: Integer, Long, Boolean, String, List of Integer, ISFSObject,
     * ISFSArray, or null when the key is absent.
     */
    public Object get(String key) {
        return data.get(key);
    }

    @Override
    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    @Override
    public Integer getInt(String key) {
        return (Integer) data.get(key);
    }

    @Override
    public Long getLong(String key) {
        return (Long) data.get(key);
    }

    @Override
    public Boolean getBool(String key) {
        return (Boolean) data.get(key);
    }

    @Override
    public String getUtfString(String key) {
        return (String) data.get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<Integer> getIntArray(String key) {
        return (Collection<Integer>) data.get(key);
    }

    @Override
    public ISFSObject getSFSObject(String key) {
        return (ISFSObject) data.get(key);
    }

    @Override
    public ISFSArray getSFSArray(String key) {
        return (ISFSArray) data.get(key);
    }

    @Override
    public void putInt(String key, int value) {
        data.put(key, Integer.valueOf(value));
    }

    @Override
    public void putLong(String key, long value) {
        data.put(key, Long.valueOf(value));
    }

    @Override
    public void putBool(String key, boolean value) {
        data.put(key, Boolean.valueOf(value));
    }

    @Override
    public void putUtfString(String key, String value) {
        data.put(key, value);
    }

    @Override
    public void putIntArray(String key, Collection<Integer> value) {
        data.put(key, new ArrayList<Integer>(value));
    }

    @Override
    public void putSFSObject(String key, ISFSObject value) {
        data.put(key, value);
    }

    @Override
    public void putSFSArray(String key, ISFSArray value) {
        data.put(key, value);
    }

    /**
     * Entry count, then per entry the key and its value as a type byte followed by the value.
     */
    public byte[] toBinary() {
        // The bytes follow the stub's own layout, not the SmartFox 2X format, so they only
        // round-trip through newFromBinary. For example, {t: "ext"} gives a 4-byte count of 1,
        // writeUTF's 2-byte length and the key, the UTF_STRING type byte, a 4-byte length of 3 and
        // then the text.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            // A value of a type writeValue cannot write, or a key whose modified UTF-8 form passes
            // 65535 bytes, ends up here as an IllegalStateException.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static SFSObject newFromBinary(byte[] bytes) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad SFSObject data", e);
        }
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(data.size());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            out.writeUTF(entry.getKey());
            writeValue(out, entry.getValue());
        }
    }

    static SFSObject read(DataInputStream in) throws IOException {
        SFSObject object = new SFSObject();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = in.readUTF();
            object.data.put(key, readValue(in));
        }
        return object;
    }

    static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            out.writeByte(BOOL);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof String) {
            byte[] text = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(UTF_STRING);
            out.writeInt(text.length);
            out.write(text);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.writeByte(INT_ARRAY);
            out.writeInt(list.size());
            for (Object item : list) {
                out.writeInt((Integer) item);
            }
        } else if (value instanceof SFSArray) {
            out.writeByte(SFS_ARRAY);
            ((SFSArray) value).write(out);
        } else if (value instanceof SFSObject) {
            out.writeByte(SFS_OBJECT);
            ((SFSObject) value).write(out);
        } else {
            throw new IOException("Cannot write " + value.getClass().getName());
        }
    }

    static Object readValue(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case NULL:
                return null;
            case BOOL:
                return Boolean.valueOf(in.readBoolean());
            case INT:
                return Integer.valueOf(in.readInt());
            case LONG:
                return Long.valueOf(in.readLong());
            case UTF_STRING: {
                byte[] text = new byte[in.readInt()];
                in.readFully(text);
                return new String(text, StandardCharsets.UTF_8);
            }
            case INT_ARRAY: {
                int count = in.readInt();
                List<Integer> list = new ArrayList<Integer>(count);
                for (int i = 0; i < count; i++) {
                    list.add(Integer.valueOf(in.readInt()));
                }
                return list;
            }
            case SFS_ARRAY:
                return SFSArray.read(in);
            case SFS_OBJECT:
                return read(in);
            default:
                throw new IOException("Unknown value type " + type);
        }
    }
}
