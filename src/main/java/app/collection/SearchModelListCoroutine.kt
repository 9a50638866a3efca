/*
 * Requests one page of boards for a target with a fixed limit of 20, which UpdateBoardListAction
 * uses to set hasNext.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel

suspend fun searchModelListCoroutine(
    viewModel: CollectionsViewModel,
    targetid: String,
    skip: Int,
    sort: Int,
) = viewModel.service.searchBoards(
    mapOf(
        "targetid" to targetid,
        "skip" to skip,
        "limit" to 20,
        "sort_type" to sort
    )
)
