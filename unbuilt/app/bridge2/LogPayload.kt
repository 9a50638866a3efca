/*
 * One class holds an integer type and implements several unrelated callback interfaces, and only
 * apply and e branch on that type. In apply, type 1 hands the value to a static call in
 * com.applovin.impl.sdk.ad.b_2, and any other type turns cursor rows into built TransportContext
 * objects. Calls to e set shared enabled flags on ReflectionLoader or ViewTrackingState behind
 * CrashGuard. The other callbacks log a topic subscription result, add loaded native ads to
 * NativeAdHelper's shared pool, or complete a SharedPrefsHelper dispatch.
 */
package app.bridge2

import android.content.Context
import android.database.Cursor
import android.util.Base64
import app.crash.CrashGuard
import app.eventstore.EventStore
import app.feature.tracking.NativeAdHelper
import app.platform.LibraryVersions
import app.priority.PriorityMapping
import app.reflect.ReflectionLoader
import app.transport.TransportContext
import app.viewtracking.ViewTrackingState
import com.applovin.impl.tl_2
import com.facebook.internal.m_2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import logging.AppLogger

class LogPayload(
    @JvmField val type: Int,
) : SharedPrefsHelper.Dispatcher, Transforms.Function, m_2.a_2, EventStore.Function, LibraryVersions.Extractor,
    OnCompleteListener<Any>, NativeAd.OnNativeAdLoadedListener {

    /**
     * Any type other than 1 expects a Cursor, and a value of the wrong class throws
     * ClassCastException instead of returning null.
     */
    override fun apply(value: Any?): Any? {
        return when (type) {
            1 -> {
                with(value as tl_2) {
                    com.applovin.impl.sdk.ad.b_2.B(this)
                }
            }

            else -> {
                val cursor = value as Cursor
                // Rows are read from the cursor's current position to its end, column 0 is never
                // read, and the cursor is left open for the caller.
                arrayListOf<Any?>().apply {
                    while (cursor.moveToNext()) {
                        add(
                            TransportContext.builder().also {
                                it.setName(cursor.getString(1))
                                it.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                                // A null column 3 leaves extras null; otherwise it is
                                // Base64-decoded, so four encoded characters become three bytes,
                                // and malformed text throws IllegalArgumentException out of apply.
                                it.extras = cursor.getString(3).let { encoded ->
                                    if (encoded == null) {
                                        null
                                    } else {
                                        Base64.decode(encoded, Base64.DEFAULT)
                                    }
                                }

                            }.build()
                        )
                    }
                }
            }
        }
    }

    /**
     * Ignores type and returns whatever FirebaseCommonRegistrar.c gives for the context.
     */
    override fun getLibraryName(context: Context?): String {
        return FirebaseCommonRegistrar.c(context)
    }

    /**
     * Type 2 acts only on enable, setting the ReflectionLoader flag before start, so a failing
     * start leaves the flag true; other types copy enabled into ViewTrackingState. Each branch is
     * skipped while CrashGuard reports the class as crashing, and a thrown error goes to
     * CrashGuard instead of the caller.
     */
    override fun e(enabled: Boolean) {
        when (type) {
            2 -> {
                if (enabled) {
                    if (!CrashGuard.isCrashing(ReflectionLoader::class.java)) {
                        try {
                            ReflectionLoader.enabled.set(true)
                            ReflectionLoader.start()
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(ReflectionLoader::class.java, e)
                        }
                    }
                }
            }

            else -> {
                if (enabled) {
                    if (!CrashGuard.isCrashing(ViewTrackingState::class.java)) {
                        try {
                            ViewTrackingState.enabled.set(true)
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(ViewTrackingState::class.java, e)
                        }
                    }
                } else {
                    if (!CrashGuard.isCrashing(ViewTrackingState::class.java)) {
                        try {
                            ViewTrackingState.enabled.set(false)
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(ViewTrackingState::class.java, e)
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTo(listener: SharedPrefsHelper.Listener, helper: SharedPrefsHelper) {
        // The helper argument is unused, and the listener is told it is done.
        listener.onDone()
    }

    override fun onComplete(task: Task<Any>) {
        AppLogger.instance.log(
            "subscribeToTopic",
            if (!task.isSuccessful) "Subscribe failed" else "Subscribed"
        )
    }

    /**
     * The logged size counts the ad just added, so a queue that held two ads reports three.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        val pool = NativeAdHelper.adPool
        pool.queue.add(ad)
        NativeAdHelper.isLoading = false
        AppLogger.logMessages(
            AppLogger.instance,
            "FeatureNativeAdHelper",
            arrayOf("ad loaded and adQueue size: " + pool.queue.size)
        )
    }
}
