/*
 * Runs the co-edit invite from the world detail dialog. A bud that already has collaborators or
 * invitees opens the invite dialog; otherwise the friend picker opens with the co-edit source and
 * the bud attached. Either way a click is tracked with the bud id as world_id, and the host dialog
 * is dismissed last.
 */
package app.bud.menu

import android.content.Context
import android.content.Intent
import analytics.TrackEvent
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.home.entity.BudEntity

class CoEditInviteAction(
    private val bud: BudEntity,
    val context: Context, val host: WorldDetailDialog
) : () -> Unit {

    override fun invoke() {
        if (bud.collaborators.isNotEmpty() || bud.invitees.isNotEmpty()) {
            BudCoworkerInviteDialog.Launcher.show(context, bud)
        } else {
            val intent = Intent(context, FriendSelectListActivity::class.java)
            // Built only when both lists are empty, so ids is always empty here.
            val ids = arrayListOf<String?>().apply {
                addAll(bud.collaborators.map {
                    it.uid
                })
                addAll(bud.invitees.map {
                    it.uid
                })
            }
            intent.putExtra("ids", ids)
            intent.putExtra("from", "world_co_edit")
            intent.putExtra("bud", bud)
            host.startActivity(intent)
        }
        TrackEvent("click").apply {
            setPageName("detail")
            setPageElement("edit_with_friend")
            putString("campaign", "world")
            putString("world_id", bud.id)
        }.track()
        host.dismiss()
    }
}
