/*
 * Holds a lazily created CollectBoardApi client and a friend-list LiveData; nothing in this class
 * posts to that LiveData, so other code must fill it.
 */
package com.cyrerio.uni.business.timeline.collection.viewmodels

import androidx.lifecycle.MutableLiveData
import app.collection.ui.CollectBoardApi
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ListResult
import javax.inject.Inject

class CollectShareViewModel @Inject constructor(val userService: LoginApi) :
    BaseViewModel() {

    val apiService by lazy {
        ApiClient.api.create(CollectBoardApi::class.java)
    }


    val friendListLiveData = MutableLiveData<ListResult<UserInfo>>()
}
