/*
 * Holds the reward and withdrawal screen state as LiveData fields and starts the requests that
 * fill them. Most fetch methods hand launchWithLifecycle a request lambda plus handlers built with
 * this view model, so results reach the fields through those handlers, not through return values.
 * loadWithdrawAccount and deleteWithdrawAccount instead return flows turned into LiveData, which
 * run on Dispatchers.IO while they are observed. requestRewardInfo only calls
 * fetchYesterdayIncome.
 */
package com.cyrerio.uni.business.reward.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.cyrerio.uni.business.reward.bean.IncomeDetailBean
import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.bean.RewardItemBean
import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.business.reward.bean.WithdrawDetailBean
import com.cyrerio.uni.network.ListResult
import app.network.support.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.reward.internal.RewardApi as RewardService
import app.reward.internal.*
import app.network.error.BaseViewModel

class RewardViewModel(val rewardService: RewardService) :
    BaseViewModel() {

    val incomeDetail = MutableLiveData<IncomeDetailBean>()

    val withdrawDetail = MutableLiveData<WithdrawDetailBean>()

    val withdrawAccount = MutableLiveData<WithdrawAccountBean>()

    val loading = MutableLiveData(false)

    val submitted = MutableLiveData(false)

    val rewardHistory = MutableLiveData<ListResult<RewardHistoryBean>>()

    val rewardItem = MutableLiveData<RewardItemBean>()

    /**
     * Emits the data of one account response; a thrown error is logged under requestName and ends
     * the flow without a value, so observers get nothing rather than null.
     */
    fun loadWithdrawAccount(): LiveData<WithdrawAccountBean?> {
        val showLoading = false
        val requestName = "getWithdrawAccount"
        // flowOn moves this block to the IO dispatcher, and catch sits after it so errors thrown
        // here are caught.
        return flow<WithdrawAccountBean?> {
            // the loading indicator is only shown when asked for
            if (showLoading) {
                loading.postValue(true)
            }
            emit(rewardService.getWithdrawalAccount().data)
        }
            .flowOn(Dispatchers.IO)
            .catch { error -> Log.w(requestName, error) }
            .asLiveData()
    }

    /**
     * Deletes one withdrawal account: Empty, then Success, or Error with the server's ApiException
     * (or the thrown error), then Loading.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteWithdrawAccount(accountId: String): LiveData<Result<Any?>> =
        deleteWithdrawAccountFlow(false, "", this, accountId)
            .flowOn(Dispatchers.IO)
            .onStart { emitStart() }
            .catch { handleError(it, "") }
            .onCompletion { emitCompletion() }
            .asLiveData() as LiveData<Result<Any?>>

    fun fetchIncomeDetail() {
        launchWithLifecycle({ getIncomeDetail(this) }, IncomeDetailSuccessHandler(this))
    }

    fun fetchYesterdayIncome() {
        launchWithLifecycle({ YesterdayIncomeFetcher(this)() }, YesterdayIncomeUpdater(this))
    }

    /**
     * The start's once-a-day reward check: asks for yesterday's income, which lands in rewardItem.
     */
    fun requestRewardInfo() {
        fetchYesterdayIncome()
    }

    fun getWithdrawalChannel() {
        launchWithLifecycle({ getWithdrawAccount(this) }, WithdrawAccountUpdater(this))
    }

    fun getWithdrawDetail() {
        launchWithLifecycle({ WithdrawDetailFetcher(this)() }, WithdrawDetailUpdater(this))
    }

    /**
     * The page number goes to the request and to both handlers, so each outcome stays tied to the
     * page that was asked for.
     */
    fun loadRewardHistory(page: Int) {
        launchWithLifecycle(
            { getIncomeHistory(this, page) },
            RewardHistorySuccessHandler(this, page),
            RewardHistoryErrorHandler(this, page)
        )
    }

    /**
     * Same pattern as loadRewardHistory, with its own request and page handlers.
     */
    fun loadWithdrawHistory(page: Int) {
        launchWithLifecycle(
            { WithdrawHistoryFetcher(this, page)() },
            HistoryPageSuccessHandler(this, page),
            HistoryPageErrorHandler(this, page)
        )
    }

    /**
     * A null accountId is sent as an empty string.
     */
    fun withdraw(amount: Int, accountId: String?) {
        launchWithLifecycle({ WithdrawContinuation(amount, this, accountId ?: "")() }, WithdrawRequestFunction(this))
    }

    fun addAccount(channelId: Int, payload: String) {
        launchWithLifecycle({ addWithdrawAccount(channelId, this, payload) }, DeleteAccountSuccessHandler(this))
    }
}
