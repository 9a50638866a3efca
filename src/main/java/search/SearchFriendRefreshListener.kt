package search

import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.search.SearchFriendActivity

class SearchFriendRefreshListener(
    private val activity: SearchFriendActivity
) : UniListView.LoadDataListener {

    /**
     * A non-refresh load resets the cursor to 0, so that path restarts from the first page; a
     * refresh keeps the current cursor.
     */
    override fun onLoadData(refresh: Boolean) {
        if (!refresh) {
            activity.cursor = 0
        }
        activity.search()
    }

}
