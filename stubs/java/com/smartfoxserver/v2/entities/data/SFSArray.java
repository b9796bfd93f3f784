// Replaces the SmartFox 2X client API: SFSArray holds typed values by index, in SFSObject's binary form.
package com.smartfoxserver.v2.entities.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SFSArray implements ISFSArray {

    private final List<Object> data = new ArrayList<Object>();

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public ISFSObject getSFSObject(int index) {
        return (ISFSObject) data.get(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<Integer> getIntArray(int index) {
        return (Collection<Integer>) data.get(index);
    }

    @Override
    public void removeElementAt(int index) {
        data.remove(index);
    }

    @Override
    public void addInt(int value) {
        data.add(Integer.valueOf(value));
    }

    @Override
    public void addLong(long value) {
        data.add(Long.valueOf(value));
    }

    @Override
    public void addBool(boolean value) {
        data.add(Boolean.valueOf(value));
    }

    @Override
    public void addUtfString(String value) {
        data.add(value);
    }

    @Override
    public void addIntArray(Collection<Integer> value) {
        data.add(new ArrayList<Integer>(value));
    }

    @Override
    public void addSFSObject(ISFSObject value) {
        data.add(value);
    }

    @Override
    public void addSFSArray(ISFSArray value) {
        data.add(value);
    }

    /**
     * This uses the stub's own layout, not the SmartFox 2X wire format: a 4-byte count, then each
     * value as SFSObject.writeValue writes it.
     */
    void write(DataOutputStream out) throws IOException {
        out.writeInt(data.size());
        for (Object value : data) {
            SFSObject.writeValue(out, value);
        }
    }

    static SFSArray read(DataInputStream in) throws IOException {
        SFSArray array = new SFSArray();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            array.data.add(SFSObject.readValue(in));
        }
        return array;
    }
}
