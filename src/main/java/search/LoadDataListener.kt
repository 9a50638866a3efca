/*
 * Forwards list refresh and load-more requests to the fragment's search, with an empty first
 * argument.
 */
package search

import com.cyrerio.uni.business.components.UniListView

class LoadDataListener(private val fragment: SearchFragment2) :
    UniListView.LoadDataListener {

    override fun onLoadData(isLoadMore: Boolean) {
        fragment.requestSearch("", isLoadMore)
    }
}
