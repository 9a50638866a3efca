/*
 * Asks for confirmation before a collaborator is removed, and wires the dialog's OK action to
 * CollaboratorRemoveListener with the same adapter, user and row.
 */
package app.bud.menu

import android.view.View
import android.widget.ImageView
import app.bud.menu.BudCoworkerInviteDialog.CoworkerAdapter
import app.dialog.AskDialog
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo

class RemoveCollaboratorClickListener(
    private val view: ImageView,
    private val fragment: BudCoworkerInviteDialog,
    private val adapter: CoworkerAdapter,
    private val user: UserInfo,
    private val viewHolder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks are disabled for 500 ms, so quick repeated taps can't open several confirmation
        // dialogs.
        if (view.isClickable) {
            view.isClickable = false
            val askDialog = AskDialog.Factory.create(fragment.requireContext(), fragment.getString(R.string.coworker_remove_tips))
            askDialog.okListener = CollaboratorRemoveListener(adapter, user, viewHolder)
            // The dialog is shown on the child fragment manager, so it belongs to
            // BudCoworkerInviteDialog.
            askDialog.show(fragment.childFragmentManager, "remove_collaborator")

            view.postDelayed(object : Runnable {
                override fun run() {
                    view.isClickable = true
                }
            }, 500L)
        }
    }
}
