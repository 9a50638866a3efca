package search

import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.search.SearchFriendActivity

class SearchFriendRefreshListener(
    private val activity: SearchFriendActivity
) : UniListView.LoadDataListener {

    /**
     * A first-page load resets the cursor to 0, so that path restarts from the first page; a
     * load-more keeps the current cursor.
     */
    override fun onLoadData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            activity.cursor = 0
        }
        activity.search()
    }

}
