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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import pm.RewardService
import app.network.error.BaseViewModel

class RewardViewModel(private val rewardService: RewardService) :
    BaseViewModel() {

    val incomeDetail = MutableLiveData<IncomeDetailBean>()

    val withdrawDetail = MutableLiveData<WithdrawDetailBean>()

    val withdrawAccount = MutableLiveData<WithdrawAccountBean>()

    val loading = MutableLiveData(false)

    val submitted = MutableLiveData(false)

    val rewardHistory = MutableLiveData<ListResult<RewardHistoryBean>>()

    val rewardItem = MutableLiveData<RewardItemBean>()

    fun loadWithdrawAccount(): LiveData<WithdrawAccountBean?> {
        // showLoading is a constant false, so the loading indicator is never posted by this
        // request.
        val showLoading = false
        val requestName = "getWithdrawAccount"
        // Each call builds a new flow and LiveData, so every caller triggers its own request.
        return flow<WithdrawAccountBean?> {
            // the loading indicator is only shown when asked for
            if (showLoading) {
                loading.postValue(true)
            }
            // Runs on the IO dispatcher because of flowOn below; a failure is only logged under
            // requestName and the returned LiveData emits nothing.
            emit(rewardService.getWithdrawAccount())
        }
            .flowOn(Dispatchers.IO)
            .catch { error -> Log.w(requestName, error) }
            .asLiveData()
    }
}
