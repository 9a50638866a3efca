package com.cyrerio.uni.business.timeline.viewmodels

import androidx.lifecycle.MutableLiveData
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.login.LoginApi
import app.network.error.BaseViewModel

class MyGameViewModel(
    val userService: LoginApi
) : BaseViewModel() {

    val worldList = MutableLiveData<BudPageList>()
    val pagedWorlds = MutableLiveData<BudPageList>()

    fun loadMyWorlds(public: Int, category: Int, skip: Int) {
        // The page size is fixed at 20 and must match the has_more check below.
        val map = linkedMapOf("private_type" to public, "limit" to 20, "skip" to skip)
        launchWithLifecycle({
            if (category != 0) {
                map.put("category", category)
            }
            userService.loadMyWorld(map)
        }, {
            val loadList = it as BudPageList
            // A full page of 20 is taken to mean more may follow; a shorter page ends paging.
            loadList.has_more = loadList.bud_list.size >= 20
            worldList.value = loadList
        }, name = "LoadMyWorld")
    }
}
