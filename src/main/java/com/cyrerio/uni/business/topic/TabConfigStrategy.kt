package com.cyrerio.uni.business.topic

import android.os.Build
import android.view.LayoutInflater
import app.ui.binding.HomeTopTabItemBinding
import app.ui6.BaseFragment
import com.cyrerio.uni.business.feature.FeatureTabs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tabs of the topic screen: one per page, titled with the page's work type, each in a tab item
 * view kept in the tab's tag (TabTypefaceListener restyles it), as the home tabs are built.
 */
class TabConfigStrategy(
    private val activity: TopicDetailActivity,
    private val fragments: List<Pair<Class<out BaseFragment>, FeatureTabs.CreateType>?>,
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val binding = HomeTopTabItemBinding.inflate(LayoutInflater.from(activity))
        binding.textView.text = fragments.getOrNull(position)?.second?.title ?: ""
        tab.tag = binding
        tab.setCustomView(binding.root)
        // No long-press label popup over the custom view.
        tab.view.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.tooltipText = null
        }
    }
}
