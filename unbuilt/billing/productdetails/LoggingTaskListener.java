/*
 * Holds two untyped slots that each method casts to the types it needs. createMarkerFile expects a
 * MarkerStore and a file name and creates an empty file; the two log methods wrap an event or
 * metrics value, plus the optional zzfm, into an entry for a BillingLogSink; onComplete removes a
 * TaskCompletionSource from a PendingTaskRegistry. Callers must build it with values matching the
 * method they will call.
 */
package billing.productdetails;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfy;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import crashlytics.MarkerStore;
import tasks.PendingTaskRegistry;

import java.io.File;
import java.io.IOException;

public final class LoggingTaskListener implements OnCompleteListener {

    /**
     * Holds a BillingLogSink when built from a Context; otherwise whatever the generic constructor
     * was given.
     */
    public final Object logger;

    public final Object payload;

    /**
     * The first argument becomes payload and the second logger, matching the casts in
     * createMarkerFile and onComplete.
     */
    public LoggingTaskListener(Object t, Object u) {
        payload = t;
        logger = u;
    }

    public LoggingTaskListener(Context context, zzfm clientInfo) {
        logger = new BillingLogSink(context);
        payload = clientInfo;
    }

    /**
     * createNewFile returns false when the file already exists, so repeated calls succeed quietly;
     * only an IOException is logged here, while a wrong-typed slot still throws
     * ClassCastException.
     */
    public final void createMarkerFile() {
        Object name = payload;
        try {
            MarkerStore store = (MarkerStore) logger;
            String fileName = (String) name;
            new File(store.directory, fileName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) name), e);
        }
    }

    public final void logBillingEvent(zzfb billingEvent) {
        try {
            zzfy builder = zzfz.zzv();
            zzfm clientInfo = (zzfm) payload;
            // A null payload is allowed: the entry is then written without the zzfm part.
            if (clientInfo != null) {
                builder.zzk(clientInfo);
            }
            builder.zzi(billingEvent);
            BillingLogSink sink = (BillingLogSink)logger;
            zzfz logEntry = (zzfz) builder.zzc();
            sink.write(logEntry);
            return;
        } catch (Throwable th) {
            zzb.zzj("BillingLogger", "Unable to log.");
            return;
        }
    }

    public final void logBillingMetrics(zzff metrics) {
        try {
            zzfy builder = zzfz.zzv();
            zzfm clientInfo = (zzfm) payload;
            if (clientInfo != null) {
                builder.zzk(clientInfo);
            }
            builder.zzj(metrics);
            BillingLogSink sink = (BillingLogSink)logger;
            zzfz logEntry = (zzfz) builder.zzc();
            sink.write(logEntry);
            return;
        } catch (Throwable th) {
            zzb.zzj("BillingLogger", "Unable to log.");
            return;
        }
    }

    @Override
    public final void onComplete(Task task) {

        PendingTaskRegistry registry = (PendingTaskRegistry)payload;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) logger;
        // The removal is serialized only with code that locks the same registry.lock object.
        synchronized (registry.lock) {
            registry.pending.remove(taskCompletionSource);
        }
    }
}
