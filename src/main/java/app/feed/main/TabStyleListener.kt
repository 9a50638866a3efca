/*
 * Restyles a tab's label when the selection changes. The selected tab gets text_color_1 at 20sp,
 * an unselected tab gets text_color_2 at 18sp, and reselecting a tab changes nothing.
 */
package app.feed.main

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import app.ui6.ColorResolver

class TabStyleListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Every tab needs a ConstraintLayout custom view holding a TextView with id tab_text, or
        // these casts throw.
        val view = (tab.customView as ConstraintLayout)
            .getViewById(R.id.tab_text) as TextView
        view.setTextColor(ColorResolver.getColor(R.color.text_color_1))
        view.textSize = 20f
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val view = (tab!!.customView as ConstraintLayout)
            .getViewById(R.id.tab_text) as TextView
        view.setTextColor(ColorResolver.getColor(R.color.text_color_2))
        view.textSize = 18f
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
