/*
 * Applies a chosen work tag as the feature list's filter, reloads the list and logs a page-view
 * event. Deselection is ignored. The tag with id "-1" clears the filter instead of setting it.
 */
package app.feature.tracking

import analytics.TrackEvent
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.business.feature.FeatureListFragment
import com.cyrerio.uni.business.login.LoginModel
import ui.label.WorkTagSelectListener

class FeatureWorkTagListener(val feature: FeatureListFragment) : WorkTagSelectListener {
    override fun onTagDeselected(tag: WorkTag) {}

    override fun onTagSelected(tag: WorkTag) {
        feature.selectedTag = tag


        // Example: a tag with id "-1" first becomes selectedTag and is then replaced by null, so
        // the reload runs unfiltered.
        if (tag.id == "-1") {
            feature.selectedTag = null
        }

        // Runs after selectedTag is settled, so the reload uses the new filter.
        feature.loadData(false)
        val trackEvent = TrackEvent("pv")
        trackEvent.setPageName("store")
        trackEvent.putString("campaign", "model")

        // Page types 0, 1 and 2 have fixed names. Any other type uses the fragment's workTag name,
        // or "" when there is none.
        val name = when (feature.pageType) {
            0 -> "following"
            1 -> "for_you"
            2 -> "new"
            else -> feature.workTag?.name ?: ""
        }
        trackEvent.setSubPageName(name)
        trackEvent.putString("tab", "model")
        trackEvent.putString("area", LoginModel.region)
        trackEvent.putString("first_label", tag.parent)
        trackEvent.putString("second_label", tag.id)
        trackEvent.track()
    }
}
