package com.cyrerio.uni.business.search.repository

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.login.LoginApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The class is its own CoroutineScope, so launches run on Dispatchers.IO until the scope is
 * cancelled.
 */
class SearchRepository(private val service: LoginApi) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {//实现CoroutineScope接口，即可在协程中自动拥有了协程作用域

    /**
     * 搜索历史
     */
    val searchHistory = MutableLiveData<List<SearchBean>>()

    /**
     * 搜索的数据
     */
    val searchResults = MutableLiveData<List<SearchBean>>()

}
