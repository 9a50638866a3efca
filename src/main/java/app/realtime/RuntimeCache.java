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

    public RuntimeCache() {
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
