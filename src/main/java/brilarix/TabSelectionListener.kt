/*
 * Marks a tab's text as selected or unselected so its selector state follows the TabLayout
 * selection; reselection changes nothing.
 */
package brilarix

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R

class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {

        // Each tab must have a ConstraintLayout custom view containing tab_text, otherwise the
        // cast throws.
        val customView: ConstraintLayout = tab.customView as ConstraintLayout
        customView.getViewById(R.id.tab_text)
            .isSelected = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val customView: ConstraintLayout = tab.customView as ConstraintLayout
        customView.getViewById(R.id.tab_text)
            .isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
