/*
 * Makes the selected tab's text bold and returns a deselected tab's text to normal weight, so only
 * the current tab stands out.
 */
package com.cyrerio.uni.business.topic

import android.graphics.Typeface

import app.ui.binding.HomeTopTabItemBinding

import com.google.android.material.tabs.TabLayout

/**
 * Tab 粗体变化
 */
class TabTypefaceListener :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Each tab's tag must hold its HomeTopTabItemBinding, or this cast throws; a null tab also
        // throws here.
        val parentItemBinding =
            tab?.tag as HomeTopTabItemBinding

        parentItemBinding.textView.setTypeface(
            Typeface.DEFAULT,
            Typeface.BOLD
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val parentItemBinding = tab.tag as HomeTopTabItemBinding

        parentItemBinding.textView.setTypeface(
            Typeface.DEFAULT,
            Typeface.NORMAL
        )
    }

    /**
     * Reselecting leaves the bold style already applied, so nothing needs to change.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
