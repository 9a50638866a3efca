/*
 * Colours the text of each tab as it is selected or unselected, using text_color_1 for the
 * selected tab and text_color_2 otherwise, and ignores reselection.
 */
package app.party2

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import app.ui6.ColorResolver

/** A colour resource's colour. */
private val Int.resolveColor: Int
    get() = ColorResolver.resolveColor(this)

class TabColorListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Each tab's custom view must be a ConstraintLayout holding a TextView with id tab_text,
        // or these casts throw.
        val view = (tab.customView as ConstraintLayout).getViewById(R.id.tab_text) as TextView
        view.setTextColor(R.color.text_color_1.resolveColor)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = (tab.customView as ConstraintLayout).getViewById(R.id.tab_text) as TextView
        view.setTextColor(R.color.text_color_2.resolveColor)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
