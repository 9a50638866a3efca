/*
 * Configures tabs from a list of TabItem objects and reloads a user timeline on pull-to-refresh,
 * with `target` cast to the list or the activity as each callback needs; `kind` is stored but
 * never read.
 */
package app.callbacks

import android.os.Build
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.world.TabItem

class TaggedConsumer(val target: Any, val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy,
    RefreshListener {

    /**
     * The tab shows its unselected text (selectText(false)), is tagged with the TabItem itself,
     * and the optional onTabSelected hook runs once here to decorate it.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val items = target as List<*>
        val item = items[position] as TabItem
        tab.setText(item.selectText.invoke(false))
        tab.setTag(item)
        val decorate = item.onTabSelected
        if (decorate != null) {
            decorate.invoke(tab)
        }
        tab.view.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.setTooltipText(null)
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        val activity = target as UserTimelineActivity
        val model = activity.userViewModel
        val uid = activity.userInfo.uid
        // A null uid throws NullPointerException here instead of skipping the reload.
        model.getUserInfo(uid!!, "reload")
    }
}
