package com.cyrerio.uni.business.competition.viewmodels

import androidx.lifecycle.MutableLiveData
import competition2.SignupApi
import app.network.error.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CompetitionViewModel @Inject constructor(
    val service: SignupApi,
) : BaseViewModel() {

    /**
     * Holds values of any type, so observers must cast what they receive.
     */
    val liveData = MutableLiveData<Any>()
}
