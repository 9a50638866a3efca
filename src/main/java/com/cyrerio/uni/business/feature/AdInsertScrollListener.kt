/*
 * Inserts a native ad card into the feature feed each time the user starts dragging the staggered
 * grid, and then logs an ad impression. The static FeatureListFragment fields nextId and count
 * receive the fragment's page type and category. The static lastId holds the adapter index of the
 * latest ad. The two integers parsed from ad_store_display_location set how far the first ad sits
 * from the last visible item and the minimum gap between ads.
 */
package com.cyrerio.uni.business.feature

import analytics.TrackEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyrerio.config.AsrBean
import app.feature.tracking.NativeAdHelper
import app.config3.AsrConfigHolder
import app.home.BudListItem
import logging.AppLogger

internal class AdInsertScrollListener(private val fragment: FeatureListFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a drag runs the insertion; idle and settling states are ignored.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            FeatureListFragment.nextId = fragment.pageType
            FeatureListFragment.count = fragment.category
            val ad = NativeAdHelper.acquire()

            val adapter = fragment.adapter

            val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            val lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // Each span reports its own last fully visible position, so the maximum is the
            // furthest one. An empty array falls back to the item count.
            val lastVisibleItem = lastPositions.maxOrNull() ?: fragment.adapter.data.size

            if (ad == null) {
                AppLogger.w("AdInsertHelper", "insertAd ad is null")
                return
            }

            AsrConfigHolder.loadAsrConfig()
            // Gap rule: with lastId 5, a lastVisibleItem of 12 and a second config int of 10, 12 -
            // 5 = 7 is below 10, so no ad is inserted.
            if (lastVisibleItem - FeatureListFragment.lastId < with(AsrBean) {
                    AsrConfigHolder.asrConfig.ad_store_display_location.parseSecondInt()
                }
            ) {
                return
            }
            // The first ad goes the first config int past the last visible item. Later ads go
            // right after the last visible item.
            var insertIdx = if (FeatureListFragment.lastId == -1) {
                AsrConfigHolder.loadAsrConfig()
                with(AsrBean) { AsrConfigHolder.asrConfig.ad_store_display_location.parseFirstInt() } + lastVisibleItem
            } else {
                lastVisibleItem + 1
            }

            val itemCount = adapter.data.size
            // Clamping keeps add() within 0..size, where an index equal to size appends.
            if (insertIdx > itemCount) {
                insertIdx = itemCount
            }
            // View type 2 holds a native ad
            adapter.data.add(insertIdx, BudListItem(2).apply { nativeAd = ad })
            adapter.notifyItemInserted(insertIdx)

            FeatureListFragment.lastId = insertIdx

            TrackEvent("advertising", "store").putString("page_element", "feed_ad").run {
                putString("scene", "original_store")
                putString("sub_page_name", when (FeatureListFragment.nextId) {
                    0 -> "following"
                    1 -> "for_you"
                    2 -> "new"
                    else -> ""
                })
                val categoryCode = FeatureListFragment.count
                // Code 0 is tagged as all. Unknown codes fall back to MODEL, and WORLD_GAME and
                // WORLD_WORLD report the CLOTHING and MODEL tab names.
                putString("tab", if (categoryCode != 0) {
                    val category = FeatureTabs.CreateType.values().firstOrNull { it.code == categoryCode }
                        ?: FeatureTabs.CreateType.MODEL
                    when (category) {
                        FeatureTabs.CreateType.WORLD_GAME -> FeatureTabs.CreateType.CLOTHING.tabName
                        FeatureTabs.CreateType.WORLD_WORLD -> FeatureTabs.CreateType.MODEL.tabName
                        else -> category.tabName
                    }
                } else {
                    "all"
                })
                // putInt takes the value first and the key second.
                putInt(FeatureListFragment.lastId, "idx")
                putString("action", "ad_impr")
                putString("ad_unit", "ca-app-pub-0000000000000000/0000000000")
                track()
            }
        }
    }
}
