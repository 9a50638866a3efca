// Stand-in for the AppLovin SDK's com.applovin.impl.sdk.utils.JsonUtils (AppLovin is not served):
// only toStringObjectMap, which the party SDK setup uses to turn a JSON object into a map.
package com.applovin.impl.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The top-level fields of a JSON object; an empty map when the text is not a JSON object. */
    public static Map<String, Object> toStringObjectMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no fields
        }
        return map;
    }
}
