/*
 * Exposes login and profile operations to the UI, and each method builds request parameters and
 * runs the call through launchWithLifecycle. The result is posted into one of the LiveData fields
 * the UI observes. Failures of the SMS and login calls go to LoginErrorReporter, while the region,
 * random-name and profile calls pass no error handler here. sendSmsCode stores the phone and zone
 * in LoginModel, and updateUserInfo writes saved profile changes back to LoginModel through
 * UserInfoUpdater.
 */
package com.cyrerio.uni.business.login.viewmodels

import login.OnRandomNameLoaded
import login.RandomNameLambda
import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.RandomName
import com.cyrerio.uni.business.login.entity.UserInfo
import login.LoginRequestLambda
import login.OnLoginSuccess

class LoginViewModel(val userService: LoginApi) : BaseViewModel() {
    /**
     * Set to true once the SMS code request succeeds, and the value carries no other data.
     */
    val smsCodeSent = MutableLiveData<Any>()
    val userInfo = MutableLiveData<UserInfo>()
    val updatedUserInfo = MutableLiveData<UserInfo>()
    val region = MutableLiveData<String>()
    val randomName = MutableLiveData<RandomName>()

    fun sendSmsCode(zone: String, phone: String, guestId: String?) {
        // Both values are written to LoginModel before the request starts, so they are kept even
        // when the request fails.
        LoginModel.pendingPhoneNum = phone
        LoginModel.pendingZone = zone
        val params = LinkedHashMap<String, Any>().apply {
            put("type", 0)
            // tel_num joins zone and phone with no separator, so zone "86" and phone "1380000"
            // give "861380000".
            put("tel_num", zone + LoginModel.pendingPhoneNum)
            // The guestid key is sent only when a non-empty guest id is given, and null and ""
            // both leave it out.
            if (!guestId.isNullOrEmpty()) put("guestid", guestId)
        }
        launchWithLifecycle(
            block = { userService.login(params) },
            resultBlock = { smsCodeSent.setValue(true) },
            errorHandler = LoginErrorReporter
        )
    }

    /**
     * Logs in with the phone and the code from the SMS; the user goes to userInfo.
     */
    fun emailLogin(zone: String, phone: String, code: String, guestId: String?) {
        val params = LinkedHashMap<String, Any>().apply {
            put("type", 0)
            put("ver_code", code)
            put("app_list", ArrayList<Any>())
            put("tel_num", zone + phone)
            if (!guestId.isNullOrEmpty()) put("guestid", guestId)
        }
        val request = LoginRequestLambda(this, params)
        launchWithLifecycle(
            block = { request() },
            resultBlock = OnLoginSuccess(this),
            errorHandler = LoginErrorReporter
        )
    }

    fun updateRegion(region: String) {
        launchWithLifecycle(
            block = {
                userService.setUserRegion(mapOf("region" to region))
            },
            resultBlock = {
                this.region.setValue(region)
            }
        )
    }
    /** Fetches a random nickname for the user's gender into [randomName]. */
    fun randomName() {
        val request = RandomNameLambda(this)
        launchWithLifecycle(block = { request() }, resultBlock = OnRandomNameLoaded(this))
    }

    fun updateUserInfo(map: Map<String, Any?>) {
        // The cast changes only the static type, so null values in map reach saveProfile
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        launchWithLifecycle(
            block = { userService.saveProfile(map as Map<String, Any>) },
            resultBlock = UserInfoUpdater(map, this)
        )
    }
}
