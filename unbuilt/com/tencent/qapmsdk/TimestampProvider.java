/*
 * Supplies one shared sink that ignores the data it sees and stamps the traffic record with
 * SystemClock.elapsedRealtime, which counts milliseconds since boot.
 */
package com.tencent.qapmsdk;

import android.os.SystemClock;

import androidx.annotation.NonNull;

public class TimestampProvider implements SinkFactory {
    @Override
    public Sink createSink() {
        // The field is set at construction, so this only recreates the sink if the field was set
        // to null.
        if (defaultSink == null) {
            defaultSink = new TimestampSink();
        }
        return defaultSink;
    }

    public TimestampSink defaultSink = new TimestampSink();

    public class TimestampSink implements Sink {

        public TimestampSink() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void onData(@NonNull byte[] buffer, int offset, int count, int type, TrafficRecord record) {
            record.markTime(SystemClock.elapsedRealtime());
        }
    }
}
