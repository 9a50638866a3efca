/*
 * Drives the withdrawal screen. On creation it asks RewardViewModel for the withdraw detail and
 * the payment channels, then fills the balance, a three-column grid of gear amounts and the shown
 * account from the LiveData those calls update. The chosen gear amount lives in selectedGearIndex
 * and the chosen account in selectedAccount. The grid adapter, the account dialog's handler and
 * the EventBus delete event all write these two fields, and reward_doWithdraw reads them to
 * submit. A successful submit fetches the detail again, which rebuilds the adapter and resets the
 * selection to the first gear.
 */
package com.cyrerio.uni.business.reward

import analytics.TrackEvent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.error.BaseViewModel
import com.didi.drouter.annotation.Router
import com.didi.drouter.api.DRouter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.AccountBean
import reward.account.showAccountIcon
import com.cyrerio.uni.business.reward.bean.DeleteAccountEvent
import com.cyrerio.uni.business.reward.bean.WithdrawDetailBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityRewardWithdrawBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import reward.withdraw.WithdrawAgreementSpan
import app.ui4.LiveDataObserver
import app.ui4.lastFourChars
import app.ui4.showToast
import reward.withdraw.WithdrawAccountSelectDialog
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4

@AndroidEntryPoint
@Router(scheme = ".*", host = ".*", path = "/reward/withdraw")
class RewardWithdrawActivity : Hilt_RewardWithdrawActivity<ActivityRewardWithdrawBinding>() {
    val viewModel by viewModels<RewardViewModel>()
    /**
     * Holds a gear amount taken from gear_positions, not a list position: for gears [10, 50, 100],
     * tapping the second tile sets it to 50. This value is what viewModel.withdraw receives.
     */
    var selectedGearIndex = 0
    private var gearAdapter: WithdrawGearAdapter? = null

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRewardWithdrawBinding = ActivityRewardWithdrawBinding.inflate(layoutInflater)

    /**
     * The account shown on screen and sent with the withdrawal; it is null when none is chosen,
     * and withdraw then gets a null account id.
     */
    var selectedAccount: AccountBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onDeleteAccount receive DeleteAccountEvent; it is paired with the
        // unregister in onDestroy so the bus stops delivering to this activity once it is
        // destroyed.
        EventBus.getDefault().register(this)
        (binding.rewardWithdrawTitleBar).attachToActivity(this, false)
        binding.rewardWithdrawTitleBar.setTitle(getString(R.string.withdrabable_balance))
        binding.rewardWithdrawAmountRv.layoutManager = GridLayoutManager(this, 3)
        binding.back.setOnClickListener { finish() }
        binding.root.setOnClickListener { showAccountDialog() }
        val agreementText = getString(R.string.withdraw_agreement)
        val str = SpannableStringBuilder(agreementText)
        // The clickable span runs from the first double quote to the end of the text, so only the
        // quoted part and whatever follows it reacts to taps.
        val start = agreementText.indexOf("\"")
        str.setSpan(WithdrawAgreementSpan(), start, agreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.rewardWithdrawAgreement.text = str
        binding.rewardWithdrawAgreement.setTextColor(getColor(R.color.text_color_3))
        // Without LinkMovementMethod the TextView would not pass taps on to the span.
        binding.rewardWithdrawAgreement.setMovementMethod(LinkMovementMethod.getInstance())
        // The icon's selected state acts as the agreement checkbox that reward_doWithdraw checks
        // before submitting.
        binding.rewardWithdrawAgreementIcon.setOnClickListener { it.isSelected = !it.isSelected }
        // The withdrawal history: the shared dispatcher's case for this screen (23) opens
        // /reward/history with type "withdraw"; no route is /reward/history/balance.
        binding.rewardWithdrawBalanceHistory.setOnClickListener(SharedClickDispatcher4(this, 23))
        binding.rewardWithdrawBtn.setOnClickListener { reward_doWithdraw() }


        LiveDataObserver.observe(this, viewModel.withdrawDetail) { data ->
            (binding.rewardWithdrawBalanceContainer).currencyText.text = data.currency
            (binding.rewardWithdrawBalanceContainer).amountText.text = data.revenue_amount.toString()
            // Preselects the first gear's amount so it matches the new adapter's selectedPosition
            // of 0; with no gears the previous amount is kept.
            if (!data.gear_positions.isEmpty()) selectedGearIndex = data.gear_positions[0]
            // Building a new adapter on every detail update also moves the highlight back to the
            // first tile.
            gearAdapter = WithdrawGearAdapter(data)
            binding.rewardWithdrawAmountRv.adapter = gearAdapter
            dismissDialog()
        }

        LiveDataObserver.observe(this, viewModel.withdrawAccount) { data ->
            if (data.accounts.isNotEmpty()) {
                val account = data.accounts[0]
                showAccount(account)
            }
        }
        LiveDataObserver.observe(this, viewModel.submitted) {
            if (viewModel.submitted.value == true) {
                viewModel.getWithdrawDetail()
                showToast(getString(R.string.success))
                // Setting false means a later redelivery of the same value does not repeat the
                // refresh and toast; the observer runs again for false, but the check skips it.
                viewModel.submitted.value = false
            }
        }
        LiveDataObserver.observe(this, viewModel.error) {
            val message = it.message
            if (message != null) {
                showToast(message)
            }
        }
        viewModel.getWithdrawDetail()
        viewModel.getWithdrawalChannel()

        TrackEvent("pv")
            .setPageName("withdraw_apply")
            .putString("campaign", "cash_withdrawal")
            .track()
    }

    @Subscribe
    fun onDeleteAccount(event: DeleteAccountEvent) {
        // The screen is cleared only when the deleted account is the one on display; deleting any
        // other account changes nothing here.
        if (selectedAccount?.account_id == event.account_id) {
            selectedAccount = null
            showAccount(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun showAccount(account: AccountBean?) {
        selectedAccount = account
        if (account == null) {
            binding.rewardWithdrawAccountName.text = getString(R.string.empty_string)
            binding.rewardWithdrawAccountIcon.setImageResource(R.color.tt_transparent)
        } else {
            // The label is the channel name followed by the lastFourChars result of the number in
            // parentheses, or the bare channel name when the number is blank.
            val accountNumberSuffix = if (account.account_number.isBlank()) {
                ""
            } else {
                "(${selectedAccount!!.account_number.lastFourChars()})"
            }
            binding.rewardWithdrawAccountName.text = selectedAccount!!.channel_name + accountNumberSuffix
            binding.rewardWithdrawAccountIcon.showAccountIcon(selectedAccount!!.channel_icon_url)
        }
    }

    private fun showAccountDialog() {
        WithdrawAccountSelectDialog(selectedAccount, AccountSelectionHandler(this)).show(supportFragmentManager, "WithdrawAccountSelectDialog")
    }

    private fun reward_doWithdraw() {
        // As the app's other withdraw click (app.clicks.ClickDispatcher, case 28): nothing is sent
        // until the withdrawal agreement is ticked.
        if (!binding.rewardWithdrawAgreementIcon.isSelected) {
            showToast(getString(R.string.please_agree_withdrawal_agreement))
            return
        }
        // The gear amount and a possibly null account id go to the view model; the outcome returns
        // through viewModel.submitted or viewModel.error.
        viewModel.withdraw(selectedGearIndex, selectedAccount?.account_id)
    }

    /** Shows the account picked in the account dialog. */
    class AccountSelectionHandler(private val activity: RewardWithdrawActivity) : (AccountBean) -> Unit {
        override fun invoke(account: AccountBean) {
            activity.showAccount(account)
        }
    }

    /**
     * Each tile shows the currency and one gear amount. selectedPosition tracks the highlighted
     * tile, while the activity's selectedGearIndex receives that tile's amount.
     */
    inner class WithdrawGearAdapter(val rawData: WithdrawDetailBean) : RecyclerView.Adapter<WithdrawGearAdapter.GearViewHolder>() {
        var selectedPosition = 0
        inner class GearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val contentView: TextView = itemView.findViewById(R.id.content)
        }
        override fun getItemCount(): Int = rawData.gear_positions.size
        override fun onBindViewHolder(holder: GearViewHolder, position: Int) {
            holder.contentView.text = "${rawData.currency} ${rawData.gear_positions[position]}"
            holder.itemView.isSelected = selectedPosition == position
            holder.contentView.isSelected = selectedPosition == position
            holder.itemView.setOnClickListener {
                // The position is read when the click happens because the one captured at bind
                // time can be stale; NO_POSITION means the item is leaving the list, so the click
                // is ignored.
                val clickedPosition = holder.adapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    selectedPosition = clickedPosition
                    selectedGearIndex = rawData.gear_positions[clickedPosition]
                    // Rebinding every item removes the old tile's highlight and applies the new
                    // one.
                    notifyDataSetChanged()
                }
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GearViewHolder {
            return GearViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw, parent, false))
        }
    }
}
