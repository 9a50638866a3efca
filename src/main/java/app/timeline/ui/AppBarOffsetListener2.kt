/*
 * Clears the timeline fragment's active text selection whenever the app bar's vertical offset
 * leaves the range -5 to 5, so small movements keep it.
 */
package app.timeline.ui

import com.google.android.material.appbar.AppBarLayout
import com.cyrerio.uni.business.timeline.MeTimelineFragment

class AppBarOffsetListener2(val fragment: MeTimelineFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset > 5 || verticalOffset < -5) {
            fragment.selectTextHelper?.reset()
        }
    }
}
