/*
 * Lists the user's withdrawal accounts with pull-to-refresh and no paging. Each refresh calls
 * RewardViewModel.loadWithdrawAccount and observes what it returns, replacing the adapter list and
 * setting the empty state. Deletes go through the adapter's DeleteAccountClickHandler, which gets
 * this activity. refreshState re-evaluates the empty state from the adapter's current rows.
 * ResultObserver wraps a lambda as an Observer of Result values.
 */
package com.cyrerio.uni.business.reward

import reward.account.ManageAccountAdapter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.databinding.ActivityRewardManageAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.observe
import app.ui4.showToast
import app.network.support.Result

@AndroidEntryPoint
class RewardManageAccountActivity : Hilt_RewardManageAccountActivity<ActivityRewardManageAccountBinding>() {
    val viewModel by viewModels<RewardViewModel>()

    /**
     * Built on first use, when the RecyclerView is wired up in onCreate.
     */
    val adapter by lazy {
        ManageAccountAdapter().apply {
            onDeleteAccount = DeleteAccountClickHandler(this@RewardManageAccountActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rewardCenterTitleBar.attachToActivity(this, false)
        binding.rewardCenterTitleBar.setTitle(getString(R.string.manage_my_account))
        binding.back.setOnClickListener { finish() }
        binding.accountList.run {
            recyclerView.layoutManager = LinearLayoutManager(this@RewardManageAccountActivity)
            recyclerView.adapter = adapter
            setLoadMoreEnabled(false)
            setRefreshEnabled(true)
            loadDataListener = (object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    loadAccounts()
                }
            })
            // onCreate starts no request itself. Accounts are fetched only when the list calls
            // onLoadData, and the isLoadMore flag is ignored.
            stopLoadingAnimation()
        }

        viewModel.run {
            observe(this@RewardManageAccountActivity, error) {
                it.message?.let { message -> showToast(message) }
            }
        }
    }

    private fun loadAccounts() {
        // Each call subscribes a new observer, bound to this activity's lifecycle, to whatever
        // loadWithdrawAccount returns. A null response or a null account list clears the adapter
        // and shows the empty state. hasMore is passed as false since load-more is disabled.
        viewModel.loadWithdrawAccount().observe(this@RewardManageAccountActivity) { accounts ->
            adapter.setList(accounts?.accounts)
            binding.accountList.finishLoading(true, false, accounts?.accounts.isNullOrEmpty())
        }
    }

    /** After a delete: the list shows its empty state once the last account has gone. */
    fun refreshState() {
        binding.accountList.finishLoading(true, false, adapter.data.isEmpty())
    }

    /** Hands each result of a request to [block] (DeleteResultLambda for a delete). */
    class ResultObserver(private val block: (Result<*>) -> Unit) : Observer<Result<*>> {
        /**
         * Runs for every emitted value. Success and failure are not told apart here but left to
         * block.
         */
        override fun onChanged(value: Result<*>) {
            block(value)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRewardManageAccountBinding {
        return ActivityRewardManageAccountBinding.inflate(
            layoutInflater
        )
    }
}
