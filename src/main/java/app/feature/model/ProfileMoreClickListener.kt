package app.feature.model

import analytics.TrackEvent
import android.view.View
import app.bud.menu.BudMenuFragment
import com.cyrerio.uni.business.home.entity.BudEntity

/** The more button of one's own card: opens the work's menu, as the world cards' more button does. */
class ProfileMoreClickListener(
    private val view: View,
    private val adapter: BudCardAdapter,
    private val entity: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            BudMenuFragment.Factory.newInstance(adapter.context, entity).showDialog(adapter.context)
            TrackEvent("click").apply {
                putString("page_name", "profile")
                putString("page_element", "more_click")
                putString("campaign", "model")
                putString("model_id", entity.id)
            }.track()
            view.postDelayed({ view.isClickable = true }, 500L)
        }
    }
}
