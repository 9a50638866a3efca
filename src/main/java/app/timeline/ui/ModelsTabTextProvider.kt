package app.timeline.ui

import lambda.LambdaBase
import app.world.ProfilePagerAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

/**
 * Supplies the label text for the models tab.
 */
class ModelsTabTextProvider(
    val activity: UserTimelineActivity
) : LambdaBase(1), Function1<Boolean, CharSequence> {
    // The text is always built in its unselected style, whatever the tab state
    override fun invoke(selected: Boolean): CharSequence {
        // The selected flag is ignored, so the label looks the same selected or not.
        return ProfilePagerAdapter.TextSpans.buildStyledText(
            activity.getString(R.string.models),
            false
        )
    }
}
