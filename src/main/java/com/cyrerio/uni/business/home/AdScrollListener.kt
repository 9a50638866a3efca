/*
 * Inserts a native ad into the home feed when the user starts dragging the grid, if an ad is
 * available and the list has moved far enough past the last ad. The position of the last inserted
 * ad is kept in HomeFragment.NO_POSITION, where -1 means none yet, and both gaps come from
 * ad_home_display_location, read after loadAsrConfig.
 */
package com.cyrerio.uni.business.home

import app.feature.tracking.HomeGameNativeAdHelper
import analytics.TrackEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.config.AsrBean
import app.home.BudListItem
import logging.AppLogger
import app.config3.AsrConfigHolder

class AdScrollListener(
    private val fragment: HomeFragment,
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val nativeAd = HomeGameNativeAdHelper.acquire()
            val feedAdapter = fragment.feedAdapter
            val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()

            // With no ad loaded, nothing is inserted and the last ad position is left as it was.
            if (nativeAd == null) {
                AppLogger.d("AdInsertHelper", "insertAd ad is null")
                return
            }
            // With no ad yet, the stored -1 makes the distance the last visible position + 1.
            // Example: last ad at 10 and last visible item 20 give 10, so with a configured
            // minimum of 12 nothing is inserted.
            val distance = lastVisibleItemPosition - HomeFragment.NO_POSITION.value
            AsrConfigHolder.loadAsrConfig()
            if (distance < with(AsrBean) { AsrConfigHolder.asrConfig.ad_home_display_location.parseSecondInt() }) {
                return
            }
            var index = lastVisibleItemPosition + 1
            // No ad inserted yet: the first one goes at the configured offset
            if (HomeFragment.NO_POSITION.value == -1) {
                AsrConfigHolder.loadAsrConfig()
                // Example: a first int of 4 with last visible item 5 gives index 9.
                index = with(AsrBean) { AsrConfigHolder.asrConfig.ad_home_display_location.parseFirstInt() } + lastVisibleItemPosition
            }
            // Keeps add() within the list: with 7 items an index of 9 becomes 7 and the ad is
            // appended.
            if (index > feedAdapter.data.size) {
                index = feedAdapter.data.size
            }
            val adEntityItem = BudListItem(2).apply {
                this.nativeAd = nativeAd
            }
            feedAdapter.data.add(index, adEntityItem)
            feedAdapter.notifyItemInserted(index)
            // The next drag measures its distance from this ad.
            HomeFragment.NO_POSITION.value = index

            TrackEvent("advertising", "home").putString("sub_page_name", "for_you").apply {
                putString("scene", "original_home")
                putInt(HomeFragment.NO_POSITION.value, "idx")
                putString("ad_type", "original_ad")
                this.putString("action", "ad_impr").putString("ad_unit", "ca-app-pub-0000000000000000/0000000000").track()
            }
        }
    }
}
