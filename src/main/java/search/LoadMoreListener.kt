package search

import com.cyrerio.uni.business.components.UniListView

class LoadMoreListener(private val fragment: SearchFriendFragment) : UniListView.LoadDataListener {
    override fun onLoadData(isLoadMore: Boolean) {
        // A first-page load restarts paging at the initial cursor; a load-more requests the page at
        // the current cursor.
        if (!isLoadMore) {
            fragment.cursor = SearchFriendFragment.INITIAL_VALUE
        }
        fragment.viewModel.getFriends(fragment.cursor, null)
    }
}
