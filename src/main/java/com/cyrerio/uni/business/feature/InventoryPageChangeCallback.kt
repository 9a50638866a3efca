/*
 * Keeps the inventory tab strip in step with the ViewPager2 page. On each selection it marks the
 * matching tab, scrolls the strip to it, and logs a mine page view tagged with that tab's title.
 */
package com.cyrerio.uni.business.feature

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ToolbarAdListBinding
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
internal class InventoryPageChangeCallback(
    private val activity: InventoryActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The QAPM enter and exit calls bracket the whole handler, so added work belongs between
        // them.
        QAPMActionInstrumentation.onPageSelectedEnter(position, this)
        super.onPageSelected(position)
        activity.tabFilterAdapter.apply {
            selectedPosition = position
            // Rebinds every tab so the previously selected one loses its highlight.
            notifyDataSetChanged()
        }
        (activity.binding as ToolbarAdListBinding).list.smoothScrollToPosition(position)

        TrackEvent.EventFactory.pageViewEvent("mine").run {
            putString("campaign", "model")
            // position indexes getTabList() directly, so the tabs must line up with the pager pages.
            putString("tab", activity.getTabList()[position].title)
            track()
        }
        QAPMActionInstrumentation.onPageSelectedExit()
    }
}
