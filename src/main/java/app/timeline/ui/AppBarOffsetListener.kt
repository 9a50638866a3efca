/*
 * Clears the timeline's text selection when the app bar scrolls. Offsets of 6 or -6 and beyond
 * reset the selection helper, while -5 through 5 are ignored; a null helper is skipped.
 */
package app.timeline.ui

import com.google.android.material.appbar.AppBarLayout
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class AppBarOffsetListener(
    val activity: UserTimelineActivity
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The dead zone of plus or minus 5 keeps tiny app bar jitter from cancelling an active
        // selection.
        if (verticalOffset > 5 || verticalOffset < -5) {
            val helper = activity.selectTextHelper
            if (helper != null) {
                helper.reset()
            }
        }
    }
}
