/*
 * Shows a GuestContinueFragment in R.id.login_fragment, set up so that it does not navigate to the
 * main screen and shows phone login only for some values of the app config's login_ctrl. Its
 * lifecycle overrides wrap each super call in the same instrumentation calls that
 * InputPhoneActivity uses.
 */
package com.cyrerio.uni.business.login

import android.os.Bundle
import android.view.KeyEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import app.config2.AppConfigManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SplashBinding
import app.login.GuestContinueFragment

@QAPMInstrumented
@AndroidEntryPoint
class LinkAccountActivity : Hilt_LinkAccountActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(LinkAccountActivity::class.java.name)
        super.onCreate(savedInstanceState)
        val binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val loginFragment = GuestContinueFragment()
        // login_ctrl is read once, when onCreate runs, so later config changes do not update this
        // fragment.
        val loginCtrl = AppConfigManager.config.login_ctrl
        // For example, 1 or 3 makes phone login visible, while 0, 2 or any other value hides it.
        loginFragment.phoneLoginVisible = loginCtrl == 1 || loginCtrl == 3
        // Both flags are set before the commit, so the fragment already has them when it is
        // attached.
        loginFragment.navigateToMain = false
        // replace removes any fragment already in the container before adding this one.
        supportFragmentManager.beginTransaction().replace(R.id.login_fragment, loginFragment)
            .commit()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, LinkAccountActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(LinkAccountActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(LinkAccountActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the state monitor before the super call runs.
        QAPMApplicationStateMonitor.getInstance().activityStarted(LinkAccountActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(LinkAccountActivity::class.java.name)
        super.onStop()
    }
}
