/*
 * Lets the user pick Facebook or Google sign-in: each container in the view binding starts the
 * matching login activity for a result, both with request code 0. The screen closes when an
 * EmptyEvent reaches its subscriber, which FacebookLoginActivity posts after a successful login
 * while its loginInProgress flag is set. Each lifecycle override brackets its super call with QAPM
 * tracing calls, so those pairs must stay around super.
 */
package com.cyrerio.uni.business.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBindPlatformBinding
import app.event.EmptyEvent
import org.greenrobot.eventbus.Subscribe

@QAPMInstrumented
@AndroidEntryPoint
class BindThirdPlatformActivity : Hilt_BindThirdPlatformActivity<ActivityBindPlatformBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so all of creation, super included, falls inside
        // the span that activityCreateEndIns closes as the last step.
        QAPMTraceEngine.startTracing(BindThirdPlatformActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.binding_with_platforms))

        // Both buttons use request code 0, so a returned result cannot tell from the code alone
        // which provider was opened.
        binding.fbContainer.setOnClickListener { v: View? ->
            startActivityForResult(Intent(this, FacebookLoginActivity::class.java), 0)
        }
        binding.ggContainer.setOnClickListener { v ->
            startActivityForResult(Intent(this, GoogleLoginActivity::class.java), 0)
        }

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            BindThirdPlatformActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(BindThirdPlatformActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(BindThirdPlatformActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop report to the application state monitor before super, and only start
        // records an end mark after it.
        QAPMApplicationStateMonitor.getInstance().activityStarted(BindThirdPlatformActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(BindThirdPlatformActivity::class.java.name)
        super.onStop()
    }

    /**
     * Any EmptyEvent closes this screen, whatever posted it; the event carries no data to check.
     */
    @Subscribe
    fun onUserChange(event: EmptyEvent) {
        finish()
    }

    /**
     * Creates the view binding for this screen's layout, the type of the binding property used in
     * onCreate.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBindPlatformBinding =
        ActivityBindPlatformBinding.inflate(layoutInflater)
}
