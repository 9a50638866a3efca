/*
 * Shows the system notification list as a Compose screen, backed by a view model scoped to this
 * activity, and opens when a route matches its path. Creation records a page view after the
 * content is set. The lifecycle overrides wrap each superclass call in performance hooks in the
 * same pattern as the settings activity: begin or state before super, end after. Key presses are
 * logged first and stop only reports state.
 */
package com.cyrerio.uni.business.chat.system

import android.os.Bundle
import android.view.KeyEvent
import analytics.TrackEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.chat.system.NotificationViewModel2 as SystemNotificationViewModel
import chatnotification.SystemNotificationScreen
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import dagger.hilt.android.AndroidEntryPoint

@QAPMInstrumented
@Router(scheme = ".*", host = ".*", path = "/notification/list")
@AndroidEntryPoint
class SystemNotificationActivity : Hilt_SystemNotificationActivity() {

    /**
     * The type is NotificationViewModel2 under an import alias, so a search for the real class
     * name finds it only in the import.
     */
    private val viewModel by viewModels<SystemNotificationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(SystemNotificationActivity::class.java.name)

        super.onCreate(savedInstanceState)
        setContent {
            SystemNotificationScreen(viewModel = viewModel)
        }

        // This runs on every onCreate, so a recreation such as a rotation sends a second page
        // view.
        TrackEvent("pv").apply { setPageName("notification") }.track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, SystemNotificationActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(SystemNotificationActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(SystemNotificationActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(SystemNotificationActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * Only a state notice is sent, and no end hook follows super.onStop.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(SystemNotificationActivity::class.java.name)
        super.onStop()
    }
}
