package com.cyrerio.uni.exception

import analytics.AnalyticsManager
import android.content.Intent
import com.cyrerio.uni.business.SplashActivity
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.StartApp
import stub.backend.StubBackend

/**
 * From the app's start (UniApp) a crash is sent at once as a fatal error report (ThrowableTracker). Under
 * Robolectric a throw on the main looper surfaces in the test itself, so the crash is on one of the screen's
 * own threads, which it ends, as Android hands it to the default handler.
 */
@RunWith(RobolectricTestRunner::class)
class JavaCrashHandlerTest {

    private val sent = mutableListOf<JSONObject>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "app_throwable_handler") sent += properties
        }
    }

    @Before fun start() {
        StubBackend.start()
        StartApp.StartSupport.phoneNetworks()
        AnalyticsManager.listeners.add(listener)
    }

    @After fun stop() {
        AnalyticsManager.listeners.remove(listener)
        StubBackend.stop()
    }

    @Test
    fun aCrashOnAScreenIsSentAsAFatalErrorReport() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

        thread { throw IllegalStateException("crashed on the splash screen") }.join()

        val report = sent.single { "IllegalStateException: crashed on the splash screen" in it.getString("stack") }
        assertEquals("U0001", report.getString("uniErrCode"))
        assertEquals("fatal", report.getString("level"))
        assertFalse(splash.isFinishing)
    }
}
