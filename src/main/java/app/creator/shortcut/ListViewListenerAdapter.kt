/*
 * Forwards each load request from the UniListView load callback back to the given list view's
 * triggerLoadData, passing the load-more flag through unchanged.
 */
package app.creator.shortcut

import com.cyrerio.uni.business.components.UniListView

class ListViewListenerAdapter(private val listView: UniListView) :
    UniListView.LoadDataListener {
    override fun onLoadData(loadMore: Boolean) {
        listView.triggerLoadData(loadMore)
    }
}
