/*
 * Tracks app sessions for analytics. UniApp.initialized acts as the open-session flag.
 * onForeground opens a session only when the flag is false: it stamps sessionStartTime and sends
 * "uni_app_start". onBackground closes one only when the flag is true: it stamps
 * backgroundStartTime and sends "uni_app_end" with the session length. Both then flush GAModel and
 * notify `callbacks`; `listeners` is notified by AppLifecycleCallback instead. onForeground also
 * detects entering and leaving a Unity scene through wasUnityActive and reports it to
 * InterstitialAdHelper.
 */
package com.cyrerio

import android.app.Activity


import app.ads.InterstitialAdHelper
import analytics.GAModel
import analytics.TrackEvent

import com.blankj.utilcode.util.ActivityUtils
import com.cyrerio.uni.business.login.LoginModel

import app.config2.AppConfigManager
import app.errors.ThrowableTracker

import logging.AppLogger

import kotlin.math.max

object AppLifecycleHelper {
    @JvmField
    val callbacks = ArrayList<LifecycleListener>()
    @JvmField
    var sessionStartTime: Long = 0
    @JvmField
    var backgroundStartTime: Long = 0
    @JvmField
    val listeners = ArrayList<LifecycleListener>()

    @JvmField
    var wasUnityActive: Boolean = false

    @JvmStatic
    fun onBackground() {
        // The guard makes repeated background calls without a foreground in between a no-op.
        if (!UniApp.initialized) return
        UniApp.initialized = false
        backgroundStartTime = System.currentTimeMillis()
        AppLogger.log(AppLogger.instance, "AppLifeCycle", "APP onBackground")

        val participateTime = System.currentTimeMillis() - sessionStartTime
        // A negative span, from a clock change or an unset start, is reported as 0. Example: a
        // start of 10_000 and a now of 75_500 give 65_500 ms, sent as "65" because integer
        // division drops the fraction.
        val duration = if (participateTime <= 0) 0L else participateTime

        TrackEvent("uni_app_end").apply {
            putString("participate_interval", (duration / 1000).toString())
            putString("area", LoginModel.userInfo.region)
            track()
        }

        AppConfigManager.fetchAppConfig()
        try {
            GAModel.ssInstance.flush()
        } catch (e: Exception) {
            ThrowableTracker.track("B0003", "GAModel flush exception", e)
        }

        for (listener in callbacks) listener.onBackground()
    }

    @JvmStatic
    fun onForeground() {
        // Edge detection: the ad helper is told only when the scene state differs from the last
        // call. Leaving also requires editMode 0.
        if (wasUnityActive && !UnityLauncher.sceneLaunched) {
            wasUnityActive = false
            if (UnityLauncher.editMode == 0) {
                InterstitialAdHelper.onUnityVisibilityChanged(false)
            }
        } else if (UnityLauncher.sceneLaunched) {
            wasUnityActive = true
            InterstitialAdHelper.onUnityVisibilityChanged(true)
        }

        // This check comes after the Unity visibility step, so that step runs on every foreground
        // call even when a session is already open.
        if (UniApp.initialized) return
        UniApp.initialized = true
        AppLogger.log(AppLogger.instance, "AppLifeCycle", "APP onForeground")

        sessionStartTime = System.currentTimeMillis()
        TrackEvent("uni_app_start").putString("boot_url", "").apply {
            putBoolean("resume_from_background", backgroundStartTime != 0L)
            putString("boot_type", "")
            // Example: backgrounded at 5_000 and resumed at 12_000 gives 7_000 ms. Clock skew is
            // clamped to 0.
            putLong(if (backgroundStartTime != 0L) max(sessionStartTime - backgroundStartTime, 0L) else 0L, "background_duration")
            putBoolean("resume_from_unity", UnityLauncher.sceneLaunched)
            putString("area", LoginModel.userInfo.region)
            track()
        }

        try {
            GAModel.ssInstance.flush()
        } catch (e: Exception) {
            ThrowableTracker.track("B0003", "GAModel flush exception", e)
        }

        // Listeners receive whatever activity ActivityUtils.getTopActivity() returns, which may be null.
        for (listener in callbacks) listener.onForeground(ActivityUtils.getTopActivity())
    }

    interface LifecycleListener {
        fun onForeground(activity: Activity?)
        fun onBackground()
    }

}
