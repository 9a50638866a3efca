package com.cyrerio.uni.business.chat.friend.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.login.LoginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FriendSelectViewModel(val userService: LoginApi) : BaseViewModel() {
    val totalCount = MutableLiveData<Int>()

    /**
     * Fetches one page of 20 friends on the IO dispatcher. Errors are caught, so the LiveData
     * simply receives no value.
     */
    fun searchFriends(targetId: String, page: Int) = flow {
        emit(userService.searchFriends(targetId, page, 20))
    }.flowOn(Dispatchers.IO)
        .onStart { }
        .onCompletion { }
        .catch { }
        .asLiveData()
}
