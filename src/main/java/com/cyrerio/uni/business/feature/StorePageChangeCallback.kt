/*
 * Reports a store page view each time the user settles on a pager page, skipping the first
 * selection, and passes the same subpage name and tab label that FeatureFragment.onResume sends.
 * It reads the fragment's pageSelectCount, binding and pagerAdapter directly.
 */
package com.cyrerio.uni.business.feature

import androidx.viewpager2.widget.ViewPager2
import analytics.TrackEvent
import app.ui.binding.TabPagerBinding
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType
import java.util.Locale

class StorePageChangeCallback(
    private val storeFragment: FeatureFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(i: Int) {
        super.onPageSelected(i)
        // Tracks only when the selected index still equals the pager's current item.
        if ((storeFragment.binding as TabPagerBinding).pager.getCurrentItem() == i) {
            val fragment: FeatureFragment = this.storeFragment
            // The first selection after setup is not reported
            if (fragment.pageSelectCount == 0) {
                fragment.pageSelectCount++
                return
            }
            val createEvent = TrackEvent.pv("store")
            createEvent.putString("campaign", "model")
            // Position 1 is for_you, 2 is new, and anything else is following.
            createEvent.subpageName(
                if (i == 1)
                    "for_you"
                else
                    if (i == 2)
                        "new"
                    else
                        "following"
            )
            // Uses the cache entry for the selected index i; a page that is not yet created falls
            // through to "All".
            createEvent.param(
                "tab",
                (if (storeFragment.pagerAdapter != null)
                    storeFragment.pagerAdapter!!.fragmentCache[i]
                        ?.currentTabData
                        ?.let {
                            CreateType.entries.toTypedArray().find { createType ->
                                createType.code == it.category
                            } ?: CreateType.MODEL
                        }
                        ?.let {
                            if (it == CreateType.WORLD_GAME) {
                                CreateType.CLOTHING
                            } else if (it == CreateType.WORLD_WORLD) {
                                CreateType.MODEL
                            } else {
                                it
                            }
                        }
                        ?.label
                        ?: "All"
                    else
                        "All").lowercase(Locale.getDefault())
            )
            createEvent.track()
        }
    }
}
