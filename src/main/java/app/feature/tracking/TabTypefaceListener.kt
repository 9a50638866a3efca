package app.feature.tracking

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import app.ui.binding.TextRowBinding as StoreTopTabItemBinding
import ui.messages.NotificationHelper

/**
 * Bolds the selected store tab label when the tab's tag holds its row binding.
 */
internal class TabTypefaceListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // The store's page tabs carry a plain title (no row binding as tag): only a row is bolded.
        (tab.tag as? StoreTopTabItemBinding)?.label?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        //点击消费红点
        if (tab.position == 0) {
            NotificationHelper.pointInfo
            NotificationHelper.consumePointFlag(NotificationHelper.TYPE_FOLLOWING)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.tag as? StoreTopTabItemBinding)?.label?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
