package com.cyrerio.uni.business.search.viewmodel

import androidx.lifecycle.MutableLiveData

import app.network.error.BaseViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.ListResult

import search.result.SearchFeatureRequest
import search.result.SearchResultErrorHandler
import search.result.SearchResultSuccessHandler
import search.result.SearchService
import search.result.SearchWorldCoroutine
import search.result.SearchWorldErrorHandler
import search.result.SearchWorldSuccessHandler

class SearchViewModel(val service: SearchService) : BaseViewModel() {
    /**
     * Holds the latest search result list for observers; the search calls below post each page
     * (or an empty page carrying the error) into it.
     */
    val results = MutableLiveData<ListResult<BudEntity>>()

    /**
     * Searches worlds for keyword, sorted by sortType, starting at skip.
     */
    fun fetchSearch(keyword: String, sortType: Int, skip: Int, markId: String) {
        request(
            { SearchWorldCoroutine(this, keyword, sortType, skip) },
            SearchWorldSuccessHandler(this, skip, keyword, markId),
            SearchWorldErrorHandler(this, skip, keyword, markId),
        )
    }

    /**
     * Searches works of one category (the tab's type) for keyword; subType narrows it further
     * when set.
     */
    fun searchBud(keyword: String, skip: Int, category: Int, sortType: Int, subType: Int?, markId: String) {
        request(
            { SearchFeatureRequest(keyword, category, sortType, skip, subType, this)() },
            SearchResultSuccessHandler(this, skip, keyword, category, markId),
            SearchResultErrorHandler(this, skip, keyword, category, markId),
        )
    }
}
