/*
 * Sends the world search request for up to 20 items, starting at skip, with the given keyword and
 * sort order.
 */
package search.result

import com.cyrerio.uni.business.search.viewmodel.SearchViewModel

suspend fun SearchWorldCoroutine(
    viewModel: SearchViewModel,
    keyword: String,
    sortType: Int,
    skip: Int
) = viewModel.service.search(mapOf(
    "targetid" to keyword,
    "type" to 1,
    "sort_type" to sortType,
    "skip" to skip,
    "limit" to 20))
