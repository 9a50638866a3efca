package com.cyrerio.uni.business.login.viewmodels

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.RandomName
import com.cyrerio.uni.business.login.entity.UserInfo

class LoginViewModel(private val userService: LoginApi) : BaseViewModel() {
    val smsCodeSent = MutableLiveData<Any>()
    val userInfo = MutableLiveData<UserInfo>()
    val updatedUserInfo = MutableLiveData<UserInfo>()
    val region = MutableLiveData<String>()
    val randomName = MutableLiveData<RandomName>()

    fun sendSmsCode(zone: String, phone: String, guestId: String?) {
        // Stored before the request is sent, so these are set even if the request later fails.
        LoginModel.pendingPhoneNum = phone
        LoginModel.pendingZone = zone
        val params = LinkedHashMap<String, Any>().apply {
            put("type", 0)
            // The zone is prefixed directly with no separator, e.g. zone "1" and phone "5550100"
            // give "15550100".
            put("tel_num", zone + LoginModel.pendingPhoneNum)
            // Omitted when null or empty, so the server never receives a blank guestid.
            if (!guestId.isNullOrEmpty()) put("guestid", guestId)
        }
        launch(
            getData = { userService.login(params) },
            onNext = { smsCodeSent.k(true) },
            onError = LoginErrorReporter
        )
    }

    fun updateRegion(region: String) {
        launch(
            getData = {
                userService.setUserRegion(mapOf("region" to region))
            },
            onNext= {
                this.region.k(region)
            }
        )
    }
    fun updateUserInfo(map: Map<String, Any?>) {
        launch(
            getData = { userService.saveProfile(map) },
            onNext = UserInfoUpdater(map, this)
        )
    }
}
