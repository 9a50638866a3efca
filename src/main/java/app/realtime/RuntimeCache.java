package app.realtime;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.HashMap;
import java.util.LinkedList;

public final class RuntimeCache {

    public static final RuntimeCache instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final HashMap listeners = new HashMap();

    public final HashMap tasks = new HashMap();

    public final LruCache<String, Object> memoryCache = new LruCache<>(200);

    public final LinkedList queue = new LinkedList();

    static {
        instance = new RuntimeCache();
    }

    /** The cache of the current room (the one instance). */
    public static final RuntimeCache current = instance;

    /** Parameters every party message carries, and the raw ones it carries under "raw"; put by their owners, copied per message. */
    public final HashMap<String, Object> baseParams = new HashMap<>();

    public final HashMap<String, Object> rawParams = new HashMap<>();

    public RuntimeCache() {
    }

    public HashMap<String, Object> baseParams() {
        return new HashMap<>(baseParams);
    }

    public HashMap<String, Object> rawParams() {
        return new HashMap<>(rawParams);
    }

    /** Drops what the last room left behind: its pending posts, listeners, tasks, cached values and queue. */
    public void clear() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        tasks.clear();
        memoryCache.evictAll();
        queue.clear();
    }

}
