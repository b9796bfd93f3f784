// Stand-in of the analytics hit builder (scrambled name): b() a screen view, a(category, action, label, value) an event; a() the hit's fields.
package com.c.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class R {
    private final Map<String, String> hit = new HashMap<String, String>();

    public static R b() {
        R builder = new R();
        builder.hit.put("&t", "screenview");
        return builder;
    }

    public static R a(String category, String action, String label, Long value) {
        R builder = new R();
        builder.hit.put("&t", "event");
        builder.hit.put("&ec", category);
        builder.hit.put("&ea", action);
        builder.hit.put("&el", label);
        if (value != null) {
            builder.hit.put("&ev", value.toString());
        }
        return builder;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
