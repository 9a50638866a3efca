package search

import com.cyrerio.uni.business.components.UniListView

class LoadMoreListener(private val fragment: SearchFriendFragment) : UniListView.LoadDataListener {
    override fun onLoadData(refresh: Boolean) {
        // A non-refresh load restarts paging at the initial cursor; a refresh requests the page at
        // the current cursor.
        if (!refresh) {
            fragment.cursor = SearchFriendFragment.INITIAL_VALUE
        }
        fragment.viewModel.getFriends(fragment.cursor, null)
    }
}
