/*
 * Handles the end date picked for a FeatureListFragment: it rounds the date down to the hour,
 * shows the formatted text in the counter and footer views, stores the fragment's end time,
 * refreshes the list, hides the time row and dismisses the picker.
 */
package app.feature.tracking

import android.view.View
import app.ui.binding.HomeTabsBinding
import app.picker.DateSelectListener
import com.cyrerio.uni.business.feature.FeatureListFragment
import java.util.Date

internal class EndTimePickedCallback(
    private val fragment: FeatureListFragment,
) : DateSelectListener {

    override fun onDateSet(date: Date) {
        // Truncate the picked time to the full hour
        date.minutes = 0
        date.seconds = 0
        (fragment.binding as HomeTabsBinding).titleView.isSelected = false
        (fragment.binding as HomeTabsBinding).counterView.isSelected = true
        // The date is formatted once, and the same string, as this, is used for both the counter
        // and the footer text.
        fragment.dateFormat.format(date).run {
            (fragment.binding as HomeTabsBinding).counterView.text = this
            // Milliseconds divided by 1000 give epoch seconds, so 1,700,000,000,000 ms is stored
            // as 1,700,000,000.
            fragment.endTime = (date.time / 1000).toInt()
            (fragment.binding as HomeTabsBinding).uniListView.refresh()
            (fragment.binding as HomeTabsBinding).footerView.isSelected = false
            (fragment.binding as HomeTabsBinding).footerView.text = this
            (fragment.binding as HomeTabsBinding).timeItemLl.visibility = View.GONE
            fragment.dismissListener?.dismiss()
        }
    }
}
