/*
 * Bolds the label of the selected top tab and returns unselected labels to normal weight, using
 * the label binding stored in each tab's tag.
 */
package app.feature.tracking

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import app.ui.binding.TextRowBinding as StoreTopTabItemBinding
import ui.messages.NotificationHelper

internal class TabTypefaceListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // Each tab's tag must hold its StoreTopTabItemBinding, or the cast throws.
        val binding = tab.tag as StoreTopTabItemBinding
        binding.label.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        //点击消费红点
        if (tab.position == 0) {
            // Only selecting the first tab consumes a notification flag, and only the
            // TYPE_FOLLOWING one.
            NotificationHelper.pointInfo
            NotificationHelper.consumePointFlag(NotificationHelper.TYPE_FOLLOWING)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val binding = tab?.tag as StoreTopTabItemBinding
        binding.label.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
