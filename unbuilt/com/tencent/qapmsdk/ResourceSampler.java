/*
 * Samples resource usage in a loop that reposts itself on the monitor looper. start posts the
 * sampler once; each run takes a snapshot and, while running is true, schedules the next run after
 * getInterval. Snapshots are stored in ResourceMonitor.snapshots only while the app is active, and
 * a flush task is posted once that list grows past 900.
 */
package com.tencent.qapmsdk;

import android.os.Handler;

import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.jvmti.JvmtiHelper;
import com.tencent.qapmsdk.resource.ResourceMonitor;

public class ResourceSampler implements Runnable {
    public boolean running = false;
    public static volatile ResourceSampler s_instance = null;
    public Handler handler = new Handler(ThreadManager.getMonitorLooper());

    public static ResourceSampler getInstance() {
        if (null == s_instance) {
            synchronized (ResourceSampler.class) {
                if (null == s_instance) {
                    s_instance = new ResourceSampler();
                }
            }
        }
        return s_instance;
    }

    public void sample() {
        ResourceSnapshot snapshot = ResourceMonitor.getInstance().fillSnapshot(new ResourceSnapshot());
        // Stored in whole seconds, so 12345 ms becomes 12.
        snapshot.time = System.currentTimeMillis() / 1000;
        if(AppState.isActive()) {
            ResourceMonitor.snapshots.add(snapshot);
            ResourceMonitor.onSnapshot(snapshot);
            // The check runs after every stored snapshot, so the flush task is posted again on
            // each sample until the list drops to 900 or fewer.
            if (ResourceMonitor.snapshots.size() > 900) {
                ResourceFlushTask task = ResourceFlushTask.getInstance();
                handler.post(task);
            }
        }
    }

    public final long getInterval() {
        // One sample per second in the foreground, and one every five seconds in the background.
        return AppState.isInBackground() ? 5000L:1000L;
    }

    public void start() {
        // The flag stops a second start from posting a parallel loop.
        if (!running) {
            running = true;
            if (SDKConfig.JVM_TI_OPEN && !AppState.isInBackground()) {
                JvmtiHelper.init();
            }
            ProfilerBootstrap.init();
            handler.post(this);
        }
    }

    public void stop() {
        // Ends the loop and drops the run already posted; a run in progress still completes.
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        sample();
        if (running) {
            handler.postDelayed(this, getInterval());
        }
    }
}
