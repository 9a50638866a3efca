/*
 * Shows the reward income center screen, reached through DRouter at /reward/center. onCreate sets
 * up the toolbar and click routes to the withdraw, history and rule pages, then observes the view
 * model's incomeDetail and error streams before asking it to fetch. Lifecycle and key overrides
 * only add QAPM performance tracing around the normal Activity behaviour.
 */
package com.cyrerio.uni.business.reward

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import analytics.TrackEvent as TrackEvents
import com.didi.drouter.annotation.Router
import com.didi.drouter.api.DRouter
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import app.ui4.copyToClipboard
import app.ui4.observe
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityRewardCenterBinding

/**
 * The scheme and host patterns match anything, so any link with this path opens the screen.
 */
@Router(
    scheme = ".*",
    host = ".*",
    path = "/reward/center"
)
@QAPMInstrumented
@AndroidEntryPoint
class RewardCenterActivity : Hilt_RewardCenterActivity<ActivityRewardCenterBinding>() {
    /**
     * Scoped to this activity, so the same view model and its fetched data survive configuration
     * changes.
     */
    private val viewModel: RewardViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace,
        // which closes at activityCreateEndIns at the end of onCreate.
        QAPMTraceEngine.startTracing(RewardCenterActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.attachToActivity(this, false)
        binding.toolbar.setTitle(getString(R.string.income_center))

        binding.titleText.setOnClickListener {
            DRouter.build("/reward/withdraw").start(this)
        }

        binding.imageTwo.setOnClickListener {
            DRouter.build("/reward/history").start(this)
        }

        binding.imageOne.setOnClickListener {
            DRouter.build("/reward/rule").start(this)
        }

        binding.textTwo.setOnClickListener {
            finish()
        }

        // Total income fills itemTwo and revenue fills itemOne, while yesterday's income is joined
        // into one string, e.g. amount 12.5 with currency USD shows "12.5 USD".
        observe(this, viewModel.incomeDetail) { data ->
            binding.itemTwo.currencyText.text = data.total_income.currency
            binding.itemTwo.amountText.text = data.total_income.amount.toString()

            val amount = "${data.yesterday_income.amount} ${data.yesterday_income.currency}"

            binding.textOne.text = amount
            binding.itemOne.currencyText.text = data.revenue_income.currency
            binding.itemOne.amountText.text = data.revenue_income.amount.toString()
        }

        // Errors with a null message are ignored.
        observe(this, viewModel.error) {
            val message = it.message
            if (message != null) {
                message.copyToClipboard()
            }
        }

        // The fetch runs only after both observers are registered, so its result or error reaches
        // them.
        viewModel.fetchIncomeDetail()

        // Page view event for the income center
        val event = TrackEvents.create("pv", "income_center")
        // Falls back to "setting" when the launching intent carries no from_page extra.
        event.put("from_page", intent.getStringExtra("from_page") ?: "setting")
        event.put("campaign", "cash_withdrawal")
        event.send()

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, RewardCenterActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(RewardCenterActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(RewardCenterActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Start and stop are reported to the application state monitor before the framework call.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(RewardCenterActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(RewardCenterActivity::class.java.name)
        super.onStop()
    }

    /**
     * The base class calls this to create the binding used as binding above.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRewardCenterBinding =
        ActivityRewardCenterBinding.inflate(layoutInflater)

}
