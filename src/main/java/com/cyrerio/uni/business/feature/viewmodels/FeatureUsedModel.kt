/*
 * Pages through the works that used a feature and keeps the whole list in one StateFlow. Each call
 * marks loading (1 for the first page, 2 for more), asks for 20 items from an offset, then
 * replaces or appends the items. Both success and error reset loadingState to 0.
 */
package com.cyrerio.uni.business.feature.viewmodels

import app.feature.tracking.ModelApiService
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.home.entity.BudEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.network.error.BaseViewModel

class FeatureUsedModel(val featureService: ModelApiService) : BaseViewModel() {
    val usedState = MutableStateFlow(PageListState<BudEntity>())

    fun getUsedByData(id: String, isLoadMore: Boolean) {
        usedState.update { it.copy(loadingState = if (isLoadMore) 2 else 1) }
        // The earlier update changed only loadingState, so this still reads the offset left by the
        // last page.
        val nextStart = if (isLoadMore) usedState.value.nextStart else 0L
        launchWithLifecycle({ featureService.loadUsedBy(mapOf("id" to id, "limit" to 20, "skip" to nextStart)) }, {
            usedState.update { state ->
                val newItems = if (isLoadMore) state.items + it.work_list else it.work_list
                state.copy(
                    items = newItems,
                    loadingState = 0,
                    nextStart = it.skip.toLong(),
                    hasNext = it.work_list.size >= 20
                )
            }
        }, errorHandler = { error ->
            usedState.update {
                it.copy(
                    loadingState = 0, error = error
                )
            }
        })
    }
}
