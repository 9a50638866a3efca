/*
 * Hosts the party room screen for the /party/room route. onCreate sets up an edge-to-edge window
 * with a transparent navigation bar and the screen kept on, then places PartyChatFragment into the
 * frame. Each lifecycle override wraps the superclass call in QAPM instrumentation, with the begin
 * call before super and the end call after, so timings cover the framework work. Back presses show
 * the float window after the normal handling.
 */
package com.cyrerio.uni.business.party.partyactivity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UniApp
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FrameBinding3
import app.party3.Analytics
import app.party3.PartyManager
import app.party.chat.PartyChatFragment
import display.StatusBarUtils
import com.cyrerio.compat.BaseCompatActivity as BaseActivity

/**
 * The host and scheme patterns match any value, so only the path selects this activity.
 */
@Router(host = ".*", path = "/party/room", scheme = ".*")
@QAPMInstrumented
@AndroidEntryPoint
class PartyChatActivity : Hilt_PartyChatActivity<FrameBinding3>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): FrameBinding3 {
        return FrameBinding3.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measured span includes the base class setup;
        // activityCreateEndIns at the end of onCreate closes it.
        QAPMTraceEngine.startTracing(PartyChatActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyEdgeToEdge(window)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.TRANSPARENT
        // The light-navigation-bar flag exists from API 26. Clearing only that bit with and/inv
        // keeps every other visibility flag, so the navigation bar icons are drawn light on the
        // transparent bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            window.decorView.let {
                it.systemUiVisibility = it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
        // Keeps the display on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Puts a new PartyChatFragment into the frame on first create; after recreation
        // with saved state the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.frameView.id, PartyChatFragment()).commit()
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Once the back press has been handled the room lives on behind the float window.
        Analytics.params.floatWindowDelegate?.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PartyChatActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PartyChatActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PartyChatActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // onStart and onStop report the activity to the application state monitor before the
        // superclass runs.
        QAPMApplicationStateMonitor.getInstance().activityStarted(PartyChatActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PartyChatActivity::class.java.name)
        super.onStop()
    }
}
