/*
 * Lets one object stand in for several unrelated callback interfaces, where almost every method
 * casts its argument or forwards it to a single library routine and returns. The methods share no
 * state with each other. Only onNativeAdLoaded touches shared state: it updates the ad queue and
 * loading flag held by HomeGameNativeAdHelper. The e method is the one place that performs network
 * work, building and running a settings request synchronously on the calling thread.
 */
package app.bridge2

import android.content.Context
import android.database.Cursor
import android.util.JsonReader
import app.analytics.CloudBridgeSettings
import app.analytics.SettingsCallback
import app.dispatch.GraphRequest
import app.dispatch.HttpMethod
import app.dispatch.LoggingBehavior
import app.dispatch.SdkContext
import app.eventstore.EventStore
import app.feature.tracking.HomeGameNativeAdHelper
import app.platform.LibraryVersions
import app.reportjson.ReportJsonParser
import app.tasks.FailureListener
import app.util.ErrorFormat
import cn.rongcloud.wrapper.capture.RongCrashCaptureCallback
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.applovin.impl.tr_2
import com.applovin.impl.vb_2
import com.facebook.internal.m_2
import com.facebook.internal.x_2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.FirebaseCommonRegistrar
import io.rong.imlib.RongCoreClientImpl
import logging.AppLogger
import org.json.JSONException
import java.io.IOException

/**
 * Here type matters only in apply.
 */
class BridgeCallbacks(
    @JvmField val type: Int,
) : SharedPrefsHelper.Dispatcher, vb_2.b_2, Transforms.Function, m_2.a_2, FailureListener, EventStore.Function,
    LibraryVersions.Extractor, ReportJsonParser.ObjectParser, NativeAd.OnNativeAdLoadedListener,
    RongCrashCaptureCallback {

    override fun a(value: Any?) {
        // The cast throws ClassCastException for any other type, so tr_2.b is never reached with a
        // wrong argument.
        tr_2.b(value as com.applovin.impl.adview.b_2)
    }

    override fun apply(value: Any?): Any? {
        // Types 2 and 3 expect a tl_2. Any other type expects a Cursor and returns a Boolean
        // instead.
        return when (type) {
            2 -> {
                with(value as tl_2) {
                    com.applovin.impl.sdk.ad.b_2.H(this)
                }
            }

            3 -> {
                with(value as tl_2) {
                    AppLovinNativeAdImpl.x(this)
                }
            }

            else -> {
                // A null or non-Cursor value makes this cast throw before count is read.
                val cursor = value as Cursor
                // True when the cursor has at least one row. Its position is not moved.
                cursor.count > 0
            }
        }
    }

    override fun getLibraryName(context: Context?): String {
        // Delegates entirely to FirebaseCommonRegistrar.d and returns whatever string it produces
        // for the given context.
        return FirebaseCommonRegistrar.d(context)
    }

    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any? {
        // Delegates parsing to ReportJsonParser, which reads from the same reader, so the reader's
        // position advances by what that parser consumes.
        return ReportJsonParser.parseObject(reader)
    }

    override fun e(enabled: Boolean) {
        // False is a no-op.
        if (enabled) {
            val appEventTag = CloudBridgeSettings.tag
            val behavior = LoggingBehavior.APP_EVENTS
            try {
                // The path is the app id followed by "/cloudbridge_settings", so an app id of
                // "123" requests "123/cloudbridge_settings" with GET. SettingsCallback receives
                // the response.
                val graphRequest = GraphRequest(null, SdkContext.getAppId() + "/cloudbridge_settings", null, HttpMethod.GET, SettingsCallback(), 32)
                // The request is logged before it executes. Only JSONException is caught, so other
                // exceptions reach the caller.
                x_2.a_2.b(behavior, appEventTag as String, " \n\nCreating Graph Request: \n=============\n%s\n\n ", graphRequest)
                // execute runs the request on the calling thread.
                graphRequest.execute()
            } catch (e: JSONException) {
                x_2.a_2.b(behavior, appEventTag as String, " \n\nGraph Request Exception: \n=============\n%s\n\n ", ErrorFormat.stackTraceOf(e))
            }
        }
    }

    override fun dispatchTo(listener: SharedPrefsHelper.Listener, helper: SharedPrefsHelper) {
        // Always reports an error.
        listener.onError()
    }

    override fun onCapture(code: Int, tag: String?, message: String?, args: Array<out Any?>?) {
        // Forwards all four values unchanged.
        RongCoreClientImpl.a(code, tag, message, args)
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val pool = HomeGameNativeAdHelper.adPool
        // The ad is queued before isLoading is cleared, so anything watching the flag sees the ad
        // already in the queue.
        pool.queue.add(ad)
        HomeGameNativeAdHelper.isLoading = false
        // The logged size includes the ad just added, so the first load logs 1 when the queue
        // started empty.
        AppLogger.logMessages(
            AppLogger.instance,
            "HomeGameNativeAdHelper",
            arrayOf("ad loaded and adQueue size: " + pool.queue.size)
        )
    }

    /**
     * Failures are ignored.
     */
    override fun onFailure(e: Exception?) {}
}
