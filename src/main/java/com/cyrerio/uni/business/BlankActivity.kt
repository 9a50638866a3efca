/*
 * Closes itself at once during onCreate. It first opens MainActivity only when it is the only
 * activity in the list, so launching it starts the main screen when nothing else is open and
 * otherwise just leaves the existing screens in place. The other overrides wrap each superclass
 * call with performance-monitor hooks.
 */
package com.cyrerio.uni.business

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.ui.binding.SplashBinding

@QAPMInstrumented
class BlankActivity : Hilt_BlankActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(BlankActivity::class.java.name)
        super.onCreate(savedInstanceState)
        SplashBinding.inflate(layoutInflater)
        // A count of one means this activity is the only one, so nothing would be left on screen
        // after finish.
        if (ActivityUtils.getActivityList().size == 1) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        finish()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The begin hook runs before super and the end hook after it, so the monitor measures only the
     * superclass call.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(BlankActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(BlankActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(BlankActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(BlankActivity::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, BlankActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
}
