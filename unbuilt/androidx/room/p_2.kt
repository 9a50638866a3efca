/*
 * Dispatches one of four deferred actions chosen by b, with c, d and f as arguments cast per case.
 * Note that b is the last constructor parameter. Two cases forward to static helpers and one sends
 * a one-time install ping. Every other value of b, 0 included, delivers a failure to a
 * RetrofitCallback.
 */
package androidx.room

import android.app.Activity
import android.content.Context
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import app.crash.CrashGuard
import http.DispatchingCall
import http.RetrofitCallback
import ondevice.PingEvent
import ondevice.PingHelper

class p_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val f: Any?,
    @JvmField val b: Int
) :
    Runnable {
    override fun run() {
        when (b) {
            1 -> {
                val service = c as com.applovin.impl.mediation.g_2
                com.applovin.impl.mediation.g_2.f(service, d as String, f as Runnable)
            }

            2 -> {
                val service = c as com.applovin.impl.mediation.g_2
                val parameters = d as MaxAdapterResponseParameters
                val activity = f as Activity
                com.applovin.impl.mediation.g_2.c(service, parameters, activity)
            }

            3 -> {
                val context = c as Context
                val preferencesName = d as String
                val applicationId = f as String
                if (!CrashGuard.isTracked(PingHelper::class.java)) {
                    try {
                        val ps = context.getSharedPreferences(
                            preferencesName, Context.MODE_PRIVATE
                        )
                        // There is one preference key per application id, so each id is pinged at
                        // most once per preference file.
                        val k = "pingForOnDevice" + applicationId
                        // A stored 0, which is also the default for a missing key, means no ping
                        // has been recorded yet.
                        if (ps.getLong(k, 0L) == 0L) {
                            if (!CrashGuard.isTracked(PingEvent::class.java)) {
                                try {
                                    PingEvent.sendEvents(PingEvent.Type.MOBILE_APP_INSTALL, applicationId, emptyList())
                                } catch (e: Throwable) {
                                    CrashGuard.reportCrash(PingEvent::class.java, e)
                                }
                            }
                            // The timestamp is written even if the event send was skipped or its
                            // crash was reported, so a failed send is not retried.
                            val editor = ps.edit()
                            editor.putLong(k, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(PingHelper::class.java, e)
                    }
                }
            }

            else -> {
                val holder = c as DispatchingCall.Forwarder.RetrofitHolder
                val callback = d as RetrofitCallback
                val thr = f as Throwable
                // The failure is reported against the holder's outer call object.
                callback.onFailure(holder.`this$0`, thr)
            }
        }
    }
}
