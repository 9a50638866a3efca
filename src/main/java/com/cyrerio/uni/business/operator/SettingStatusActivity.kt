/*
 * Shows a two-option radio choice for the operator status stored in MMKV under "operator_status"
 * and checks the button that matches the saved value. The back icon finishes the screen, and later
 * selections go to a RadioCheckListener built with this activity and 1. Each lifecycle override
 * wraps its super call in QAPM tracing or state-monitor calls named after this class.
 */
package com.cyrerio.uni.business.operator

import android.os.Bundle
import android.view.KeyEvent
import com.tencent.mmkv.MMKV
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import settings.RadioCheckListener
import app.ui.binding.RadioChoiceBinding

@QAPMInstrumented
@AndroidEntryPoint
class SettingStatusActivity : Hilt_SettingStatusActivity() {
    companion object {
        /**
         * Used when nothing is stored, so on first launch radioTwo ends up checked.
         */
        const val defaultStatus = 0
    }

    lateinit var binding: RadioChoiceBinding
    /**
     * This can be null; then status is null, neither branch of the when matches, and no button is
     * checked.
     */
    val mmkv: MMKV? = MMKV.defaultMMKV()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the framework's create work falls inside the
        // trace closed at the end of this method.
        QAPMTraceEngine.startTracing(SettingStatusActivity::class.java.name)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_setting_status, null, false)
        binding = RadioChoiceBinding.bind(view)
        setContentView(view)
        binding.icon.setOnClickListener { finish() }
        // Stored 0 checks radioTwo, stored 1 checks radioOne, and any other value leaves both
        // unchecked.
        val status = mmkv?.getInt("operator_status", defaultStatus)
        when (status) {
            0 -> binding.radioTwo.isChecked = true
            1 -> binding.radioOne.isChecked = true
        }
        // The listener is attached only after the initial check, so restoring the saved state does
        // not pass through it.
        binding.radioGroup.setOnCheckedChangeListener(RadioCheckListener(this, 1))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, SettingStatusActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(SettingStatusActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(SettingStatusActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * onStart reports the start to the state monitor before super and closes with an
     * end-instrumentation call after it.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(SettingStatusActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * onStop only reports the stop before super, with no end call afterwards.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(SettingStatusActivity::class.java.name)
        super.onStop()
    }

}
