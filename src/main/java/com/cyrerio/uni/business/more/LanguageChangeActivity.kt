/*
 * Shows a set of language radio buttons, checks the one matching the language code saved in MMKV
 * under "user_cur_lang", and then gives each button its own listener. switchLanguage applies a
 * locale through LanguageUtils, starts MainActivity in a cleared task and finishes this screen, so
 * the app UI is rebuilt under the new language. The lifecycle and key overrides pass events to
 * QAPM around their super calls, and creation is traced from before super.onCreate to the end of
 * onCreate.
 */
package com.cyrerio.uni.business.more

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import com.blankj.utilcode.util.LanguageUtils
import com.tencent.mmkv.MMKV
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.databinding.ActivityLanguageChangeBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.CheckedChangeHandler
import settings.EnglishLanguageListener
import settings.FilipinoLanguageListener
import settings.IndonesianLanguageListener
import java.util.Locale

@AndroidEntryPoint
@QAPMInstrumented
class LanguageChangeActivity : Hilt_LanguageChangeActivity<ActivityLanguageChangeBinding>() {

    /**
     * Supplies the generic binding type for this screen, and onCreate reads it as binding right
     * after super.onCreate.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityLanguageChangeBinding {
        return ActivityLanguageChangeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(LanguageChangeActivity::class.java.name)
        super.onCreate(savedInstanceState)

        // A missing key yields "", and that or any unlisted code falls to the default button; for
        // example "id" checks languageIndonesia.
        when (MMKV.defaultMMKV().getString("user_cur_lang", "")) {
            "br" -> binding.languageBrazil.isChecked = true
            "id" -> binding.languageIndonesia.isChecked = true
            "ph" -> binding.languagePhilippines.isChecked = true
            else -> binding.languageDefault.isChecked = true
        }
        // Listeners are attached only after the initial check above, so marking the saved language
        // does not fire a listener and trigger a language switch.
        binding.languageDefault.setOnCheckedChangeListener(EnglishLanguageListener(this))
        binding.languagePhilippines.setOnCheckedChangeListener(FilipinoLanguageListener(this))
        binding.languageBrazil.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
        binding.languageIndonesia.setOnCheckedChangeListener(IndonesianLanguageListener(this))
        // Closes the creation span opened by startTracing, so the time measured covers inflation
        // and listener setup.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, LanguageChangeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(LanguageChangeActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(LanguageChangeActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start is reported before super.onStart and stop before super.onStop, while restart and
        // resume are wrapped by begin and end calls.
        QAPMApplicationStateMonitor.getInstance().activityStarted(LanguageChangeActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(LanguageChangeActivity::class.java.name)
        super.onStop()
    }

    fun switchLanguage(newLocale: Locale) {
        // Stored as "language$country"
        LanguageUtils.applyLanguage(newLocale, false)
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so no screen still
        // rendered in the old language stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
