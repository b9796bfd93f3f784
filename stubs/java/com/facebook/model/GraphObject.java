// Stand-in of the Facebook SDK 3.x GraphObject: a Graph answer over its JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();
}
