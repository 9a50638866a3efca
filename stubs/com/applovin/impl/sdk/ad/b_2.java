// Stand-in for an AppLovin SDK internal ad class (not served from Maven Central); only the members called.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl_2;
import org.json.JSONArray;

public class b_2 {
    public static Object U(b_2 ad, JSONArray array) {
        return null;
    }

    public static Object M(tl_2 value) {
        return null;
    }

    public static Object O(tl_2 value) {
        return null;
    }

    public static Object Q(b_2 ad, tl_2 value) {
        return null;
    }
}
