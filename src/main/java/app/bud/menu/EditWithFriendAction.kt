/*
 * Acts as a click handler for a world detail dialog. If the world has no collaborators and no
 * invitees, it opens friend selection with the entity. Otherwise it shows the co-worker invite
 * dialog. Either way, it then logs a click and closes the host.
 */
package app.bud.menu

import android.content.Context
import android.content.Intent
import analytics.TrackEvent
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.home.entity.BudEntity

class EditWithFriendAction(
    private val entity: BudEntity,
    private val context: Context,
    private val host: WorldDetailDialog
) : () -> Unit {
    override fun invoke() {
        // Nobody is co-editing or invited yet: pick friends first
        if (entity.collaborators.isEmpty() && entity.invitees.isEmpty()) {
            val intent = Intent(context, FriendSelectListActivity::class.java)
            // Both lists are empty in this branch, so this id list is always empty.
            val ids = ArrayList<String>()
            ids.addAll(entity.collaborators.map { it.uid ?: "" })
            ids.addAll(entity.invitees.map { it.uid ?: "" })
            intent.putExtra("ids", ids)
            intent.putExtra("from", "world_co_edit")
            intent.putExtra("bud", entity)
            host.startActivity(intent)
        } else {
            BudCoworkerInviteDialog.Launcher.show(context, entity)
        }

        val event = TrackEvent("click")
        event.pageName = "detail"
        event.pageElement = "edit_with_friend"
        event.putString("campaign", "world")
        event.putString("world_id", entity.id)
        event.track()

        // Runs after either branch, once the event has been tracked.
        host.dismiss()
    }
}
