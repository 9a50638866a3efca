/*
 * Hosts a Compose settings screen and hands it a view model owned by this activity. Each lifecycle
 * override wraps the superclass call in performance-monitoring hooks: a begin or state call before
 * super and an end call after. Key presses are the exception and are recorded first, and stop
 * records state only. The Hilt-generated base class performs injection inside super.onCreate.
 */
package com.cyrerio.uni.business.chat.system

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.chat.system.SNSettingViewModel
import chatnotification.showSettingScreen
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import dagger.hilt.android.AndroidEntryPoint

@QAPMInstrumented
@AndroidEntryPoint
class SNSettingActivity : Hilt_SNSettingActivity() {

    /**
     * The view model is created lazily on first access and survives configuration changes through
     * the activity's view model store.
     */
    private val viewModel by viewModels<SNSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measured span covers superclass setup and
        // content creation.
        QAPMTraceEngine.startTracing(SNSettingActivity::class.java.name)

        super.onCreate(savedInstanceState)
        setContent {
            showSettingScreen(viewModel = viewModel)
        }

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Records the key and returns the default handling's answer, so key behaviour itself is
     * unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, SNSettingActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(SNSettingActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(SNSettingActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(SNSettingActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * No end hook follows super.onStop, unlike the other lifecycle overrides.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(SNSettingActivity::class.java.name)
        super.onStop()
    }

}
