package com.cyrerio.uni.business.search.viewmodel

import androidx.lifecycle.MutableLiveData

import app.network.error.BaseViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.ListResult

import search.result.SearchService

class SearchViewModel(val service: SearchService) : BaseViewModel() {
    /**
     * Holds the latest search result list for observers; nothing in this class writes to it, so
     * callers post values into it.
     */
    val results = MutableLiveData<ListResult<BudEntity>>()
}
