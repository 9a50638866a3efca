/*
 * Holds two bounded FIFO lists of recent traffic records in one lazily created instance. addRecord
 * fills recentQueue, and addTraffic fills trafficQueue only when the HTTP plugin config enables
 * socket capture. Both drop records whose host the monitor config disallows. The getters return
 * the live queues rather than copies.
 */
package com.tencent.qapmsdk;

import android.os.Handler;

import com.tencent.qapmsdk.socket.TrafficMonitor;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TrafficRecordQueue {
    public static volatile TrafficRecordQueue s_instance = null;

    public final ConcurrentLinkedQueue<TrafficRecord> recentQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrafficRecord> trafficQueue = new ConcurrentLinkedQueue<>();
    public int recordLimit = 40;
    public int trafficLimit = 40;
    public static volatile boolean initialized = false;

    /**
     * Read once when the instance is created, so a later change to SdkRuntime.httpPluginConfig is
     * not seen here.
     */
    public final PluginConfig.HttpConfig config = (PluginConfig.HttpConfig) SdkRuntime.httpPluginConfig;

    public static TrafficRecordQueue getInstance() {
        if (s_instance == null) {
            synchronized (TrafficRecordQueue.class) {
                if (s_instance == null) {
                    s_instance = new TrafficRecordQueue();
                }
            }
        }
        return s_instance;
    }

    public void setRecordLimit(int recordLimit) {
        this.recordLimit = recordLimit;
    }

    public void setTrafficLimit(int trafficLimit) {
        this.trafficLimit = trafficLimit;
    }

    public void addRecord(TrafficRecord record) {
        if (!TrafficMonitor.config().isHostAllowed(record.host)) {
            return;
        }

        // The size check runs before the add and polls at most one entry, so with the default 40 a
        // queue tops out at 41. Lowering the limit trims only one entry per add.
        if (recentQueue.size() > recordLimit) {
            recentQueue.poll();
        }
        recentQueue.add(record);
    }

    public void addTraffic(TrafficRecord traffic) {

        if (!config.needSocket) {
            return;
        }

        if (!TrafficMonitor.config().isHostAllowed(traffic.host)) {
            return;
        }

        if (trafficQueue.size() > trafficLimit) {
            trafficQueue.poll();
        }
        trafficQueue.add(traffic);
    }

    public void schedulePurge() {
        if (!initialized) {
            // The static flag lets only the first call schedule the purge, which runs 60 seconds
            // later.
            new Handler(ThreadManager.getMonitorLooper()).postDelayed(PurgeTask.getInstance(), 60000);
            initialized = true;
        }
    }

    public ConcurrentLinkedQueue<TrafficRecord> getRecords() {
        return recentQueue;
    }

    public ConcurrentLinkedQueue<TrafficRecord> getTrafficQueue() {
        return trafficQueue;
    }
}
