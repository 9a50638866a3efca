/*
 * Shows the signed-in user's coin transaction history as a paged list, opened through the
 * "/pay/history" route. The list view's load callback picks the page number, asks PayViewModel for
 * that page of currency flows, and passes each result to PayFlowResponseHandler together with this
 * activity. A page-view event is tracked once per creation. The lifecycle and key overrides report
 * to QAPM around each superclass call.
 */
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
import app.ui.binding.ListToolbarBinding3
import com.cyrerio.uni.business.components.UniListView
import pay.PayFlowAdapter
import app.payflow.history.PayFlowResponseHandler
import analytics.TrackEvent

@Router(path = "/pay/history", scheme = ".*", host = ".*")
@QAPMInstrumented
class PayFlowHistoryActivity : Hilt_PayFlowHistoryActivity<ListToolbarBinding3>() {
    /**
     * Creates the binding whose toolbar and listView onCreate sets up.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ListToolbarBinding3 {
        return ListToolbarBinding3.inflate(layoutInflater)
    }
    private val viewModel by viewModels<PayViewModel>()

    /**
     * Last page asked for, starting at 1; a refresh sets it back to 1, and each load-more raises
     * it before the request, so two load-mores ask for page 3.
     */
    private var page = 1
    /**
     * Sent as the "source" property of the page-view event.
     */
    private val source = "me_balance"
    internal val adapter = lazy { PayFlowAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        val componentName = PayFlowHistoryActivity::class.java.name
        // Tracing starts before super.onCreate so the superclass setup falls inside the traced
        // span.
        QAPMTraceEngine.startTracing(componentName)
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.details))
        binding.listView.apply {
            setLoadMoreEnabled(true)
            loadDataListener = object : UniListView.LoadDataListener { override fun onLoadData(isLoadMore: Boolean) {
                // For example, page 2 plus a load-more gives 3, while a pull-to-refresh from any
                // page gives 1.
                page = if (isLoadMore) {
                    ++page
                } else {
                    1
                }
                // A missing uid is sent as an empty string. Each load adds a new observer, and
                // PayFlowResponseHandler is told whether to replace (a refresh) or append.
                viewModel.getFlows(LoginModel.userInfo.uid.orEmpty(), page)
                    .observe(this@PayFlowHistoryActivity) { PayFlowResponseHandler(this@PayFlowHistoryActivity, !isLoadMore)(it) }
            } }
            val recyclerView = this.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(this@PayFlowHistoryActivity)
            recyclerView.adapter = adapter.value
            // Called only after the layout manager and adapter are attached, so the first results
            // have a list to land in.
            refresh()
        }
        // Tracked in every onCreate, so a recreated activity, for example after rotation, sends it
        // again.
        TrackEvent("pv").run {
            setPageName("coins_detail")
            putString("source", source)
            track()
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode : Int, event : KeyEvent) : Boolean {
        // The key press is reported first and the superclass result is returned unchanged.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PayFlowHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The superclass call sits between the begin and end reports so its work is measured.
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
        // The start is reported to QAPM before super.onStart runs.
        QAPMApplicationStateMonitor.getInstance().activityStarted(PayFlowHistoryActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PayFlowHistoryActivity::class.java.name)
        super.onStop()
    }
}
