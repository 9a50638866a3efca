package app.explore

import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.HomeFragment as WorldFragment

/**
 * Forwards list load requests to the fragment's refresh and moves pageCount from 0 to 1 after a
 * load.
 */
class ListRefreshListener(private val fragment: WorldFragment) : UniListView.LoadDataListener {
    override fun onLoadData(isLoadMore: Boolean) {
        fragment.refresh(isLoadMore)
        // A nonzero count is left unchanged here.
        if (fragment.pageCount == 0) {
            fragment.pageCount++
        }
    }
}
