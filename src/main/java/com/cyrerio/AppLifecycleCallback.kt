/*
 * Reacts to the app moving between foreground and background. Which branch runs depends on
 * ProcessUtil.isCurrentProcess for the application. When it matches, the change goes to
 * AppLifecycleHelper's session tracking, unless a Unity scene is launched, and then to every entry
 * in AppLifecycleHelper.listeners. Otherwise, in the Unity process only, it sets
 * UniApp.initialized and starts UniService with a "BACKGROUND_STATUS" intent carrying the new
 * visibility. Both methods end by logging the process name.
 */
package com.cyrerio

import android.app.Activity
import android.content.Intent

import com.blankj.utilcode.util.Utils
import com.cyrerio.unity.UniService

import app.errors.ThrowableTracker

import logging.AppLogger

import app.bud.util.ProcessUtil

class AppLifecycleCallback : Utils.OnAppStatusChangedListener {
    override fun onBackground(activity: Activity?) {
        if (ProcessUtil.isCurrentProcess(UniApp.getApplication())) {
            // Session bookkeeping is skipped while a Unity scene is launched, but the listeners
            // below are still told on every background change.
            if (!UnityLauncher.sceneLaunched) {
                AppLifecycleHelper.onBackground()
            }
            for (listener in AppLifecycleHelper.listeners) {
                listener.onBackground()
            }
        } else {
            if (UnityLauncher.isUnityProcess()) {
                UniApp.initialized = true
                activity?.let {
                    try {
                        val intent = Intent(it, UniService::class.java).apply {
                            putExtra("type", "BACKGROUND_STATUS")
                            // The status extra is false here and true in onForeground, so
                            // UniService can tell the two transitions apart from the same type.
                            putExtra("status", false)
                        }
                        // startService can throw when the platform refuses to start a service, so
                        // the failure is tracked under its own code instead of crashing the
                        // callback.
                        it.startService(intent)
                    } catch (e: Exception) {
                        ThrowableTracker.track("A0002", "AppLifecycle on foreground", e)
                    }
                }
            }
        }
        AppLogger.log(AppLogger.instance, "AppLifeCycle", "${ProcessUtil.getProcessName()} onBackground")
    }

    override fun onForeground(activity: Activity?) {
        if (ProcessUtil.isCurrentProcess(UniApp.getApplication())) {
            if (!UnityLauncher.sceneLaunched) {
                AppLifecycleHelper.onForeground()
            }
            for (listener in AppLifecycleHelper.listeners) {
                listener.onForeground(activity)
            }
        } else {
            if (UnityLauncher.isUnityProcess()) {
                // Sets the same flag as onBackground; only the status extra differs between the
                // two branches.
                UniApp.initialized = true
                activity?.let {
                    try {
                        val intent = Intent(it, UniService::class.java).apply {
                            putExtra("type", "BACKGROUND_STATUS")
                            putExtra("status", true)
                        }
                        it.startService(intent)
                    } catch (e: Exception) {
                        ThrowableTracker.track("A0001", "AppLifecycle on foreground", e)
                    }
                }
            }
        }
        AppLogger.log(AppLogger.instance, "AppLifeCycle", "${ProcessUtil.getProcessName()} onForeground")
    }

}
