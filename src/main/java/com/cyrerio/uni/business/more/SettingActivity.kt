/*
 * Hosts SettingsFragment in a plain fragment-holder layout and adds nothing else to the screen.
 * The lifecycle and key overrides only report to QAPM around their super calls, like the other
 * screens in this package.
 */
package com.cyrerio.uni.business.more

import android.os.Bundle
import android.view.KeyEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.ui.binding.FragmentHolderBinding
import dagger.hilt.android.AndroidEntryPoint
import settings.SettingsFragment

@AndroidEntryPoint
@QAPMInstrumented
class SettingActivity : Hilt_SettingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(SettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Kept local because the activity never touches these views again after setting the
        // content view.
        val binding = FragmentHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Added after setContentView, so the holder layout already exists when the fragment is
        // placed.
        addFragment(SettingsFragment(), false)
        // Ends the creation trace begun before super.onCreate, so the measured time includes
        // adding the fragment.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, SettingActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(SettingActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(SettingActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start is reported before super.onStart and stop before super.onStop, the same order used
        // by the other screens.
        QAPMApplicationStateMonitor.getInstance().activityStarted(SettingActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(SettingActivity::class.java.name)
        super.onStop()
    }
}
