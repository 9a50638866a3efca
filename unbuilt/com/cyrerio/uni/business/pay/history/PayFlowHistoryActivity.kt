package com.cyrerio.uni.business.pay.history

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.pay.api.PayViewModel
import databinding.ActivityPayFlowHistoryBinding
import pay.PayFlowAdapter
import flowresult.FlowsLoadedHandler
import analytics.TrackEvent

@Router(path = "/pay/history", scheme = ".*", host = ".*")
@QAPMInstrumented
class PayFlowHistoryActivity : Hilt_PayFlowHistoryActivity() {
    override fun createBinding(layoutInflater: LayoutInflater): ActivityPayFlowHistoryBinding {
        return ActivityPayFlowHistoryBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<PayViewModel>()

    private var page = 1
    private val source = "me_balance"
    private val adapter by lazy { PayFlowAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        val componentName = PayFlowHistoryActivity::class.java.name
        QAPMTraceEngine.startTracing(componentName)
        super.onCreate(savedInstanceState)
        binding().toolbar.setup(this, true)
        binding().toolbar.setTitle(getString(R.string.details))
        binding().listView.apply {
            setShowEmptyView(true)
            setLoadMoreEnabled(true)
            // A refresh resets page to 1 and a load-more advances it by one, so page always names
            // the page being requested. For example, two load-mores after a refresh request pages
            // 2 and then 3.
            setLoadDataListener { isLoadMore ->
                page = if (isLoadMore) {
                    // The page is advanced before the request and is not rolled back if the
                    // request fails, so the next load-more asks for the following page.
                    ++page
                } else {
                    1
                }
                // A missing uid is sent as an empty string. Each load adds a new observer, and
                // FlowsLoadedHandler is told whether to append or replace.
                viewModel.getFlows(LoginModel.userInfo.getUid().orEmpty(), page)
                    .observe(
                        this@PayFlowHistoryActivity,
                        FlowsLoadedHandler(this@PayFlowHistoryActivity, isLoadMore)
                    )
            }
            val recyclerView = this.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(this@PayFlowHistoryActivity)
            recyclerView.adapter = adapter
            // The initial load is triggered only after the layout manager and adapter are
            // attached.
            refresh()
        }
        // A page-view event is reported once per onCreate, carrying the fixed "me_balance" source.
        TrackEvent("pv").run {
            setEvent("coins_detail")
            putParam("source", source)
            report()
        }
        // This end marker pairs with startTracing at the top of onCreate, so it must stay the last
        // step.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode : Int, event : KeyEvent) : Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PayFlowHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PayFlowHistoryActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PayFlowHistoryActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PayFlowHistoryActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PayFlowHistoryActivity::class.java.name)
        super.onStop()
    }
}
