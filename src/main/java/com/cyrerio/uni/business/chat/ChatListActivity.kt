/*
 * Hosts the chat list fragment, connects to RongIM with the signed-in user's token and reports
 * performance and analytics events across the lifecycle. onCreate adds the fragment only on a
 * fresh start, records a connect event and then calls RongIM.connect. onResume stamps
 * resumeTimestamp, which onDestroy uses to report the time since the last resume. Most lifecycle
 * overrides bracket their super call with QAPM begin and end calls.
 */
package com.cyrerio.uni.business.chat

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import app.im.chat.ChatListFragment
import app.im.chat.RongConnectCallback
import app.ui.binding.FrameContainerBinding
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import dagger.hilt.android.AndroidEntryPoint
import display.StatusBarUtils
import logging.AppLogger

@QAPMInstrumented
@AndroidEntryPoint
class ChatListActivity : Hilt_ChatListActivity(){

    /**
     * Set in onResume and read in onDestroy to compute the participation interval.
     */
    private var resumeTimestamp = 0L



    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the trace covers the base class setup too.
        QAPMTraceEngine.startTracing(ChatListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the existing fragment, so adding one
        // only on a null bundle avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.container, ChatListFragment())
            }
        }
        StatusBarUtils.applyTo(window)
        val token = LoginModel.userInfo.rongcloud_token;
        AppLogger.logMessages("IMModel", "login... ")
        val trackEvent = TrackEvent("im_message")
        trackEvent.putString("action","connect")
        trackEvent.track()
        // The outcome of the connection is handled by RongConnectCallback.
        io.rong.imkit.RongIM.connect(
            token,
            RongConnectCallback()
        );
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the launching intent has fromFcm set to true, MainActivity is started as this
        // activity is destroyed; the extra defaults to false.
        if (intent.getBooleanExtra("fromFcm",false)){
            startActivity(Intent(this,MainActivity::class.java))
        }
       val trackEvent = TrackEvent("epv").apply {
            setPageElement("chat_quit")
           putString("campaign","chat")
           putString("area",LoginModel.userInfo.region)
           // Elapsed milliseconds since the last onResume; for example, resuming at 1000 and being
           // destroyed at 6000 gives 5000.
           putLong(System.currentTimeMillis() - resumeTimestamp,"participate_interval")
       }
        trackEvent.track()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,ChatListActivity::class.java.name);
        return super.onKeyDown(keyCode, event);
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ChatListActivity::class.java.name);
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ChatListActivity::class.java.name);
        super.onResume();
        resumeTimestamp = System.currentTimeMillis()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ChatListActivity::class.java.name);
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ChatListActivity::class.java.name);
        super.onStop()
    }

    

    /**
     * Inflates with no parent. The root must be a ConstraintLayout holding a FrameLayout with the
     * id container, which onCreate uses as the fragment host.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_chat_list,null,false)

        val container = root.findViewById<FrameLayout>(R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.container))
        return FrameContainerBinding(root as ConstraintLayout,container)
    }
}
