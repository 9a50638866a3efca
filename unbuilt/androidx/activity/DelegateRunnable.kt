package androidx.activity

import a9.AppIndexingManager

import android.content.Context
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle

import app.ui.binding.MainHomeBinding

import app.ads.AppOpenAdManager

import com.applovin.impl.mg
import com.applovin.impl.qg_2
import com.applovin.impl.sg_2
import com.applovin.impl.y4_2
import com.applovin.impl.yp_2
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFj1vSDK
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.vungle.ads.l0_2
import com.vungle.ads.p_2
import com.vungle.ads.u_2

import f9.DeviceInfo

import app.clicks.MediaLoaderController

import java.util.Locale

import kotlin.jvm.functions.Function1

import org.json.JSONArray

import app.crash.CrashGuard

import app.dispatch.ApiRequest
import app.dispatch.SdkEnvironment

/**
 * Runs one of several posted actions on [subject]; [type] selects the action.
 */
public class DelegateRunnable(public val subject: Any?, public val type: Int) : Runnable {
    /**
     * Dispatches on type; each case casts subject to its own class, so a mismatched subject and
     * type fails with a ClassCastException.
     */
    public override fun run() {
        when (type) {
            0 -> {
                val target = subject as n_2?
                n_2.a(target)
            }
            1 -> {
                val target = subject as androidx.emoji2.text.m_2.b_2?
                target!!.c()
            }
            2 -> {
                val target = subject as Context?
                androidx.profileinstaller.c_2.b(
                    target,
                    Runnable::run,
                    androidx.profileinstaller.c_2.a,
                    false
                )
            }
            3 -> {
                // The call runs before the throw, so its effect still happens.
                i_2.e(subject)
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            4 -> {
                val target = subject as androidx.room.t_2?
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            5 -> {
                val target = subject as MediaCodec?
                target!!.start()
            }
            6 -> {
                val target = subject as mg?
                mg.b(target)
            }
            7 -> {
                val target = subject as qg_2?
                qg_2.a(target)
            }
            8 -> {
                val target = subject as sg_2?
                sg_2.o(target)
            }
            9 -> {
                val target = subject as y4_2?
                y4_2.d(target)
            }
            10 -> {
                val target = subject as yp_2.b_2?
                yp_2.h(target)
            }
            11 -> {
                val target = subject as Function1<*, *>?
                AFLogger.b(target)
            }
            12 -> {
                val target = subject as AFj1vSDK?
                AFj1vSDK.c(target)
            }
            13 -> {
                val target = subject as String?
                if (!CrashGuard.isTracked(AppIndexingManager::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = SdkEnvironment.getApplicationContext()
                        val identifiers = com.facebook.internal.a_2.a_3.a(context)
                        val extInfoArray = JSONArray()
                        // extinfo is a fixed-position array: model, identifier, "0", emulator
                        // flag, locale. Missing values become "" so the positions stay the same.
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (identifiers?.a() != null) {
                            extInfoArray.put(identifiers.a())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (DeviceInfo.isEmulator()) "1" else "0")
                        var locale: Locale? = null
                        // Reading the locale from resources may fail; the default locale is used
                        // instead.
                        try {
                            locale = SdkEnvironment.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        val resolvedLocale = locale ?: Locale.getDefault()
                        // Language and country joined with an underscore, for example "en_US".
                        extInfoArray.put(resolvedLocale.language + "_" + resolvedLocale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", AppIndexingManager.currentDeviceSessionId())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the formatted path free of locale-specific formatting.
                        val path = String.format(Locale.US, "%s/app_indexing_session", target)
                        val response = ApiRequest.Factory.newPostRequest(path, bundle, null).executeAndWait().jsonObject
                        val indexingEnabled = AppIndexingManager.isAppIndexingEnabled
                        // A missing response, or a missing flag, counts as disabled.
                        indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        if (!indexingEnabled.get()) {
                            // When disabled, the session id is dropped; otherwise a scheduler is
                            // started only if one is set.
                            AppIndexingManager.deviceSessionId = null
                        } else {
                            val scheduler = AppIndexingManager.indexingScheduler
                            if (scheduler != null) {
                                scheduler.schedule()
                            }
                        }
                        // The checking flag is cleared only on success; if anything throws,
                        // CrashGuard handles it and the flag stays as it was.
                        AppIndexingManager.isCheckingSession = false
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(AppIndexingManager::class.java, e)
                    }
                }
            }
            14 -> {
                val target = subject as com.facebook.internal.q.b_2?
                target!!.onError()
            }
            15 -> {
                val target = subject as MediaLoaderController?
                target!!.view.update()
            }
            16 -> {
                val target = subject as AppOpenAdManager?
                target!!.loadAd("ca-app-pub-0000000000000000/0000000000")
            }
            17 -> {
                val target = subject as UserTimelineActivity?
                val spacer = (target!!.requireBinding() as MainHomeBinding).toolbarHeader.toolbarSpace
                val spacerLp = spacer.getLayoutParams()
                spacerLp.height = (target.requireBinding() as MainHomeBinding).toolbar.getHeight()
            }
            18 -> {
                val target = subject as p_2?
                p_2.b.a(target)
            }
            19 -> {
                val target = subject as u_2?
                u_2.a.g(target)
            }
            else -> {
                val target = subject as l0_2?
                l0_2.b.e(target)
            }
        }
    }
}
