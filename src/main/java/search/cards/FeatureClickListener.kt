/*
 * Handles a tap on an asset card with the same 500 ms clickability throttle as the academy card.
 * When access is allowed it opens FeatureDetailActivity with the entity and logs the click.
 * Otherwise it only copies a take-down hint to the clipboard.
 */
package search.cards

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.ui4.copyToClipboard
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel

/**
 * 散件/资产 click handler.
 */
class FeatureClickListener(
    val view: View,
    val entity: BudEntity,
    val adapter: FeatureCardAdapter,
    val holder: BaseViewHolder,
) : View.OnClickListener {
    override fun onClick(clicked: View) {
        if (view.isClickable) {
            view.isClickable = false
            // Only the owner, a privileged user, or a published work may open the detail page.
            if (entity.profile?.uid == LoginModel.userInfo.uid ||
                LoginModel.userInfo.hasAuthority(4) ||
                entity.isPublished
            ) {
                // The adapter's context is used, so the activity starts from whatever context the
                // adapter holds.
                adapter.context.startActivity(
                    Intent(adapter.context, FeatureDetailActivity::class.java).apply {
                        putExtra("data", entity)
                    },
                )
                TrackEvent("click", "search_list").putString("tab", "all").apply {
                    setString("sort_name", "asset")
                    setPageElement("model_cover_click")
                    setString("model_id", entity.id)
                    setInt(holder.adapterPosition, "idx")
                }.track()
            } else {
                // Blocked works get no navigation and no tracking event.
                copyToClipboard(adapter.context.getString(R.string.work_take_down_hint))
            }
            // Clickability is restored after both branches.
            view.postDelayed(FeatureReenableTask(view), 500L)
        }
    }
}
