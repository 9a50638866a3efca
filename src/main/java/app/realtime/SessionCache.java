/*
 * Holds one shared instance, created when the class loads; its only retained state is seenKeys, a
 * set that starts empty.
 */
package app.realtime;

import android.util.LruCache;

import java.util.HashSet;

public final class SessionCache {

    public static final SessionCache instance;

    public final HashSet seenKeys;

    static {
        instance = new SessionCache();
    }

    public SessionCache() {
        new LruCache<>(500);
        new LruCache<>(1000);
        seenKeys = new HashSet<>();
    }

}
