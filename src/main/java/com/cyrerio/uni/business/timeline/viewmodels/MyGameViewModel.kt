/*
 * Loads paged lists of worlds for the timeline screens. loadMyWorlds and getUserWorld start
 * requests through launchWithLifecycle and post the page to a MutableLiveData field. loadMyWorld
 * instead builds a cold flow pipeline and hands it back as LiveData, so its requests run only
 * while that LiveData is observed.
 */
package com.cyrerio.uni.business.timeline.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.network.support.Result
import app.timeline.coroutines.MyGameListHandler
import app.timeline.coroutines.UserWorldFetch
import app.timeline.coroutines.WorldDraftFlow
import app.timeline.coroutines.mergeMyWorldDrafts
import app.timeline.coroutines.myWorldDraftFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.login.LoginApi
import app.network.error.BaseViewModel

class MyGameViewModel(
    val userService: LoginApi
) : BaseViewModel() {

    val worldList = MutableLiveData<BudPageList>()
    val pagedWorlds = MutableLiveData<BudPageList>()

    fun loadMyWorlds(public: Int, category: Int, skip: Int) {
        // The limit of 20 here must match the size check that sets has_more below.
        val map = linkedMapOf("private_type" to public, "limit" to 20, "skip" to skip)
        launchWithLifecycle({
            // Category 0 leaves the key out of the request.
            if (category != 0) {
                map.put("category", category)
            }
            userService.loadMyWorld(map)
        }, {
            val loadList = it as BudPageList
            // A full page means there may be more: 20 worlds sets has_more, 13 clears it.
            loadList.has_more = loadList.bud_list.size >= 20
            worldList.value = loadList
        }, name = "LoadMyWorld")
    }

    /**
     * The viewer's own worlds from skip: on the first page the drafts lead as one draft card, then
     * the published worlds follow (mergeMyWorldDrafts).
     */
    fun loadMyWorld(uid: String, skip: Int): LiveData<BudPageList> {
        val draftFlow = flow<Result<Any>> { WorldDraftFlow("LoadMyWorld", this@MyGameViewModel, uid).collect(this) }
        val worldFlow = flow<Result<Any?>> { myWorldDraftFlow("LoadUserWorld", this@MyGameViewModel, uid, skip) }
        // combine emits only after both flows have produced a value, then reruns
        // mergeMyWorldDrafts on each new value from either; null merges are dropped, and the
        // upstream work runs on Dispatchers.IO.
        @Suppress("UNCHECKED_CAST")
        return combine(draftFlow, worldFlow) { drafts, worlds ->
            mergeMyWorldDrafts(drafts as Result<BudPageList?>, worlds as Result<BudPageList?>, skip)
        }.filterNotNull().flowOn(Dispatchers.IO).asLiveData()
    }

    /** Another user's worlds of one category from skip; the page goes to pagedWorlds. */
    fun getUserWorld(uid: String, skip: Int, category: Int) {
        launchWithLifecycle({ UserWorldFetch(this, uid, skip, category)() }, MyGameListHandler(this), name = "LoadUserWorld")
    }
}
