package com.cyrerio

import android.app.Application
import android.content.Context
import app.inject.BaseUniApplication

/**
 * The application (manifest's android:name). It keeps itself where the rest of the app reaches it
 * and notes when the app started; BaseUniApplication then injects it through the app component.
 */
class UniApp : BaseUniApplication() {

    override fun onCreate() {
        instance = this
        application = this
        startTime = System.currentTimeMillis()
        super.onCreate()
    }

    /** The same application, for callers that reach it through the holder. */
    object ContextHolder {
        @JvmStatic
        @get:JvmName("application")
        val application: Application
            get() = instance

        @JvmStatic
        fun getApplication(): Application = instance
    }

    companion object {
        /** Set first thing in onCreate, like application; the other names below read it. */
        @JvmStatic
        @get:JvmName("instance")
        lateinit var instance: UniApp

        /** Foreground flag: AppLifecycleHelper sets it on foreground and clears it on background. */
        @JvmField
        var initialized = false

        /** When onCreate ran (System.currentTimeMillis()). */
        @JvmField
        var startTime = 0L

        @JvmStatic
        @get:JvmName("application")
        lateinit var application: Application

        @JvmStatic
        @get:JvmName("app")
        val app: Application
            get() = instance

        @JvmStatic
        @get:JvmName("context")
        val context: Context
            get() = instance

        @JvmStatic
        val appContext: Context
            get() = instance

        @JvmStatic
        fun getApplication(): Application = instance

        @JvmStatic
        fun getApp(): Application = instance

        @JvmStatic
        fun getInstance(): UniApp = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun appContext(): Context = instance

        @JvmStatic
        fun get(): Application = instance
    }
}
