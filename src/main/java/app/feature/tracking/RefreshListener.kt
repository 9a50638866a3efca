/*
 * On each list load request, asks the fragment to load data, passing isLoadMore through. Then, for
 * page types 0 to 2, it sends a drop_down tracking event tagged with the model category and the
 * refreshed tab.
 */
package app.feature.tracking

import analytics.TrackEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.FeatureListFragment

internal class RefreshListener(
    private val feature: FeatureListFragment
) : UniListView.LoadDataListener {

    /**
     * Data loads before the tracking event is built, so tracking never delays the load.
     */
    override fun onLoadData(isLoadMore: Boolean) {
        val i = FeatureListFragment.DEFAULT_INDEX
        feature.loadData(isLoadMore)

        val type = feature.pageType
        // Other page types still load data but send no event. The event is sent whether isLoadMore
        // is true or false.
        if (type in 0..2) {
            val track = TrackEvent.create(
                "drop_down",
                "page_name", "feature",
                "campaign", "model"
            )
            track.putString(
                "model_type",
                when (feature.category) {
                    1 -> "model"
                    2 -> "accessory"
                    3 -> "prop"
                    4 -> "avatar"
                    else -> ""
                }
            )
            track.putString(
                "page_element",
                when (type) {
                    0 -> "explore_tab_refresh"
                    1 -> "new_tab_refresh"
                    2 -> "following_tab_refresh"
                    else -> ""
                }
            )
            track.track()
        }
    }
}
