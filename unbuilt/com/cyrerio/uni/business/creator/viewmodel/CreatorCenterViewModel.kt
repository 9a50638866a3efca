package com.cyrerio.uni.business.creator.viewmodel

import androidx.lifecycle.MutableLiveData
import app.creator.CreatorCenterApi
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.adapter.AcademyDetailResult
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.adapter.CreatorCenterSummaryData
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.ListResult

/**
 * Each LiveData holds only its latest value, so observers that attach late see no earlier pages or
 * results.
 */
class CreatorCenterViewModel(
    val creatorService: CreatorCenterApi,
    val userService: LoginApi
) : BaseViewModel() {

    val academyList = MutableLiveData<CreatorAcademyList>()
    val summaryData = MutableLiveData<CreatorCenterSummaryData>()
    val categoryList = MutableLiveData<AcademyCategoryList>()
    val academyListResult = MutableLiveData<ListResult<CreatorAcademyBean>>()
    val academyDetail = MutableLiveData<AcademyDetailResult>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Paging starts at index 0 rather than 1.
     */
    val pageIndex = MutableLiveData(0)
}
