/*
 * Shows one of three verification fragments in a single holder layout, chosen by the "type" intent
 * extra, with the current user's verification category as the fallback. Each lifecycle override
 * wraps its super call in QAPM calls, begin before and end after, so the timing includes the
 * framework's own work. onCreate also sends a page-view tracking event that carries the "source"
 * extra.
 */
package com.cyrerio.uni.business.verification

import android.os.Bundle
import android.view.KeyEvent
import apply.ApplySubmitFragment
import apply.CreatorFragment
import apply.TimelineFragment
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentHolderBinding

/**
 * 认证相关页面
 *
 * 根据 type 展示对应的认证页面，未传入 type 时取当前用户认证信息中的 category
 **/
@Router(scheme = ".*", host = ".*", path = "/verification/creator")
@QAPMInstrumented
@AndroidEntryPoint
class VerificationActivity: Hilt_VerificationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(VerificationActivity::class.java.name)
        super.onCreate(savedInstanceState)
        val binding = FragmentHolderBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // Kotlin evaluates the default argument before the call, so
        // LoginModel.userInfo.verif.category is read even when the caller supplies "type".
        val type = intent.getIntExtra("type", LoginModel.userInfo.verif.category)
        // 按认证类型选择要展示的页面
        when (type) {
            // Type 1 shows ApplySubmitFragment and type 2 shows TimelineFragment. Every other
            // value, including 0 or a negative, falls to CreatorFragment.
            1 -> {
                addFragment(ApplySubmitFragment(), false)
            }
            2 -> {
                // The is check turns a missing extra, or one of another class, into null instead
                // of a ClassCastException.
                val userInfo = if (intent.getSerializableExtra("userInfo") is UserInfo) {
                    intent.getSerializableExtra("userInfo") as UserInfo
                } else {
                    null
                }
                // userInfo is assigned before addFragment, so the fragment already holds it,
                // possibly null, when it is handed over.
                val fragment = TimelineFragment().apply {
                    this.userInfo = userInfo
                }
                addFragment(fragment, false)
            }
            else -> {
                addFragment(CreatorFragment(), false)
            }
        }
        val trackEvent = analytics.TrackEvent.create("pv", "verification_type")
        // orEmpty sends an empty string instead of null when no "source" extra was passed.
        trackEvent.putString("from_page", intent.getStringExtra("source").orEmpty())
        trackEvent.track()
        // Closes the create trace opened by startTracing at the top, after the fragment and
        // tracking work.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, VerificationActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(VerificationActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(VerificationActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told before super runs. onStop below does the same.
        QAPMApplicationStateMonitor.getInstance().activityStarted(VerificationActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(VerificationActivity::class.java.name)
        super.onStop()
    }
}
