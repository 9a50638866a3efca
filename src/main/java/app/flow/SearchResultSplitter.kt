/*
 * Rebuilds a search result with bud_list split into contacts (type 1) and groups (type 2), plus
 * the time elapsed since startTime, and posts it to the view model.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.home.entity.SearchResult

internal class SearchResultSplitter(
    private val startTime: Long,
    private val viewModel: ChatViewModel,
) : (SearchResult) -> Unit {
    override fun invoke(srv: SearchResult) {
        val contacts = srv.bud_list.filter { it.type == 1 }
        val groups = srv.bud_list.filter { it.type == 2 }
        val res = SearchResult(srv.bud_list, srv.profile_list, srv.targetId, srv.source, groups, contacts, System.currentTimeMillis() - startTime)
        viewModel.searchResult.postValue(res)
    }
}
