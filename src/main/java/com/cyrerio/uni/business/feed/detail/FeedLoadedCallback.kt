/*
 * Fills the detail screen once a feed loads. It stores the feed on the activity, builds the pager
 * adapter and tab wiring, binds the feed, and then queries its author. A null feed leaves the
 * screen unchanged.
 */
package com.cyrerio.uni.business.feed.detail

import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.login.LoginModel
import feed.detail.ui.FeedDetailPagerAdapter
import feed.detail.ui.TabStyleListener
import app.ui2.SwitchAdapter

internal class FeedLoadedCallback(private val activity: FeedDetailActivity) : (FeedBean?) -> Unit {
    override fun invoke(bean: FeedBean?) {
        bean?.let {
            activity.feed = it
            FeedDetailPagerAdapter(activity).apply {
                feed = it
            }.also { adapter ->
                activity.binding.momentPager.adapter = adapter
                // attach() needs the pager adapter already set, which the line above does; without
                // it the mediator has no pages to map to tabs.
                TabLayoutMediator(
                    activity.binding.momentTab,
                    activity.binding.momentPager,
                    // tab configuration for the detail pager
                    SwitchAdapter(
                        activity,
                        9
                    )
                ).attach()
                activity.binding.momentTab.addOnTabSelectedListener(
                    TabStyleListener(
                        activity,
                    )
                )
            }

            activity.bindFeed(it)

            // A missing uid becomes an empty string for both queryUser and isCurrentUser; the
            // follow button is hidden whenever isCurrentUser returns true.
            activity.feedViewModel.queryUser(it.profile.uid ?: "")
            activity.binding.btnFollow.root.isVisible =
                !LoginModel.isCurrentUser(it.profile.uid ?: "")
        }
    }
}
