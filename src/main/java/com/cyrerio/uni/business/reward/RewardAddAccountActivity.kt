/*
 * Shows the screen for adding a receiving account. On creation it wires the title bar and buttons,
 * subscribes to three view-model streams, and then asks the view model for withdrawal channels.
 * When channels arrive, each channel entry becomes a list row, and the first channel's input
 * fields are built into the edit container by bindChannelFields. A true loading value closes the
 * screen with RESULT_OK, and errors go to ErrorMessageHandler. The other lifecycle overrides only
 * add performance instrumentation around the framework calls.
 */
package com.cyrerio.uni.business.reward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.click.ViewClickDispatcher
import app.listener.DispatchClickListener
import app.ui.binding.ActivityRewardAddAccountBinding
import app.ui4.observe as observeData

import androidx.viewbinding.ViewBinding

import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.AccountBean
import com.cyrerio.uni.business.reward.bean.AccountInfo
import com.cyrerio.uni.business.reward.bean.PaymentChannelBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.business.reward.widget.AccountEditView

import reward.account.AccountListAdapter

@QAPMInstrumented
class RewardAddAccountActivity : Hilt_RewardAddAccountActivity<ActivityRewardAddAccountBinding>() {

    /**
     * Lazily obtains a view model scoped to this activity, so it survives configuration changes.
     */
    val viewModel: RewardViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
		// Tracing starts before super.onCreate, so the measured span covers all setup up to
		// activityCreateEndIns at the end.
		QAPMTraceEngine.startTracing(RewardAddAccountActivity::class.java.name);
		super.onCreate(savedInstanceState)

        binding.rewardCenterTitleBar.attachToActivity(this, false)

        binding.rewardCenterTitleBar.setTitle(getString(R.string.add_new_receive_account))

        binding.back.setOnClickListener(DispatchClickListener(this, 3))
        binding.rewardAddAccountBtn.setOnClickListener(ViewClickDispatcher(this, 7))


        observeData(this, viewModel.withdrawAccount) { rsp ->
            val accounts = ArrayList<AccountBean>()
                // Only the channel id, name and icon URL come from the response; every other
                // AccountBean field gets a fixed value.
                rsp.channel_form_fields.forEach { form ->
                    accounts.add(AccountBean(
                        "",
                        form.channel_id,
                        form.channel_name,
                        "",
                        form.channel_icon_url,
                        AccountInfo("",""),
                        -1L,
                    ))
                }
                binding.rewardAddAccountRv.layoutManager = LinearLayoutManager(this)
                // The first account is preselected; getOrNull returns null rather than throwing
                // when the response lists no channels.
                binding.rewardAddAccountRv.adapter =
                    AccountListAdapter(accounts.getOrNull(0), accounts, AccountChannelMatcher(this, rsp))

                // This guard is needed because indexing [0] on an empty list would throw. With no
                // channels, the edit container is left as it was.
                if(rsp.channel_form_fields.isNotEmpty()) {
                    bindChannelFields(this, rsp.channel_form_fields[0])
                }
        }

        observeData(this, viewModel.loading) {
            if (it) {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        observeData(this, viewModel.error, ErrorMessageHandler)

        // The request starts only after all three observers are registered.
        viewModel.getWithdrawalChannel()
		
		QAPMAppInstrumentation.activityCreateEndIns();
    }
	
	override fun onKeyDown(keyCode:Int, event:KeyEvent):Boolean {
	
		QAPMActionInstrumentation.onKeyDownAction(keyCode, RewardAddAccountActivity::class.java.name);
		return super.onKeyDown(keyCode, event);
	}

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(RewardAddAccountActivity::class.java.name);
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }


    /**
     * Each of these overrides brackets its super call with begin and end instrumentation, so the
     * timing includes the framework's own work.
     */
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(RewardAddAccountActivity::class.java.name);
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(RewardAddAccountActivity::class.java.name);
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }


    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(RewardAddAccountActivity::class.java.name);
        super.onStop();
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRewardAddAccountBinding =
        ActivityRewardAddAccountBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun bindChannelFields(activity: RewardAddAccountActivity, bean: PaymentChannelBean?) {
            // A null bean hides the field container instead of showing an empty one.
            activity.binding.rewardAccountEditContainer.visibility = when (bean) {
                null -> View.GONE
                else -> View.VISIBLE
            }
            // Clearing first keeps repeated calls, such as switching channels, from piling up old
            // input rows.
            activity.binding.rewardAccountEditContainer.removeAllViews()

            bean?.let {
                it.fields.forEach { field ->
                    val view = AccountEditView(activity)
                    activity.binding.rewardAccountEditContainer.addView(view)
                    view.bindField(field)
                }
                // The tips text changes only for a non-null bean; for null, the previous text
                // stays.
                activity.binding.rewardAddAccountTipsTv.text = it.channel_desc
            }
        }
    }
}
