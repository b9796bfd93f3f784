// Replaces the SmartFox 2X client API: a typed list, read by index.
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSArray {

    int size();

    ISFSObject getSFSObject(int index);

    Collection<Integer> getIntArray(int index);

    void removeElementAt(int index);

    void addInt(int value);

    void addLong(long value);

    void addBool(boolean value);

    void addUtfString(String value);

    void addIntArray(Collection<Integer> value);

    void addSFSObject(ISFSObject value);

    void addSFSArray(ISFSArray value);
}
