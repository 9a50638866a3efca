/*
 * Holds the creator center's academy list and summary as observable LiveData, with a
 * CreatorService injected; nothing in this class itself assigns their values.
 */
package com.cyrerio.uni.business.creator.viewmodel

import androidx.lifecycle.MutableLiveData

import app.network.error.BaseViewModel

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.adapter.CreatorCenterSummaryData

import service.CreatorService

class CreatorCenterModel(
    private val service: CreatorService
) : BaseViewModel() {
    val academyList = MutableLiveData<CreatorAcademyList>()
    val summary = MutableLiveData<CreatorCenterSummaryData>()
}
