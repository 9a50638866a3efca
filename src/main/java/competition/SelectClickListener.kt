/*
 * Handles a tap on one work in the selection list: it flips the work's selected mark and writes
 * the new state to its entity, but refuses a new selection once nine works are chosen.
 */
package competition

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import app.ui4.copyToClipboard

class SelectClickListener(
    val adapter: WorkSelectAdapter,
    val holder: BaseViewHolder,
    val reviewView: TextView,
    val entity: BudEntity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only new selections are capped: with 9 chosen, tapping an already selected work still
        // deselects it, because the first test fails.
        if (!reviewView.isSelected && adapter.getSelectedEntities().size >= 9) {
            //已选满9个，不能再选
            val hint: String = holder.itemView.context.getString(R.string.competition_sign_up_count_limit_hint)
            copyToClipboard(hint)
        } else {
            reviewView.isSelected = !reviewView.isSelected!!
            entity.is_selected = reviewView.isSelected
        }
    }
}
