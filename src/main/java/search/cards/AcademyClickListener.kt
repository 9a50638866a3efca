/*
 * Handles a tap on an academy card. It turns off clickability to swallow repeat taps and opens a
 * web page or the detail route depending on type. Then it logs a click and posts an
 * AcademyReenableTask that restores clickability after 500 ms.
 */
package search.cards

import android.view.View
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import router.buildUri

/**
 * 创作学院 card click handler.
 */
class AcademyClickListener(
    val view: LitCornerImageView,
    val bean: CreatorAcademyBean,
    val cover: LitCornerImageView,
    val holder: BaseViewHolder,
) : View.OnClickListener {
    override fun onClick(clicked: View) {
        // While the view is unclickable the tap is ignored; only the posted task turns it back on.
        if (view.isClickable) {
            view.isClickable = false
            // Type 0 opens the article link, type 1 opens the academy detail page.
            if (bean.type == 0) {
                BasicWebActivity.startWithUrl(cover.context, bean.img_text_link)
            } else if (bean.type == 1) {
                // A type other than 0 or 1 opens nothing, but it is still tracked and throttled.
                buildUri("/creator/academy/detail").putExtra("academyId", bean.id).start(null, null)
            }
            TrackEvent("click", "search_list", "tutorial_card").apply {
                setInt(holder.adapterPosition, "idx")
                setString("tab", "all")
                setString("tutorial_id", bean.id)
            }.track()
            view.postDelayed(AcademyReenableTask(view), 500L)
        }
    }
}
