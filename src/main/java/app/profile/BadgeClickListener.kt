/*
 * Moves a badge dialog forward on click: on its last badge it just closes, otherwise it opens a
 * fresh dialog with the stored list and position and closes the current one.
 */
package app.profile

import android.view.View
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.home.entity.Badge
import app.ui4.showDialogIn

class BadgeClickListener(
    private val dialog: GetNewBadgeDialog,
    private val badges: List<Badge>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (this.dialog.currentPosition == this.dialog.badgeList.size - 1) {
            // 到达末尾
            this.dialog.dismissAllowingStateLoss()
            return
        }

        // With no attached activity no new dialog is shown, but the current one is still
        // dismissed.
        this.dialog.activity?.let {
            GetNewBadgeDialog().apply {
                arguments = bundleOf(
                "badge_list" to badges,
                "current_position" to position
                )
            }.showDialogIn(it)
        }
        this.dialog.dismissAllowingStateLoss()
    }
}
