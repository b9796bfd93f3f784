// Stand-in of the Parse installation under its scrambled name: b() is the current one, a(key, value) records a field.
package com.parse;

import java.util.LinkedHashMap;
import java.util.Map;

public class cJ {
    private static final cJ current = new cJ();

    public final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public static cJ b() {
        return current;
    }

    public void a(String key, Object value) {
        fields.put(key, value);
    }
}
