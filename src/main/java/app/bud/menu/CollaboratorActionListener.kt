/*
 * Handles a user chosen for removal from a bud's co-editing. If the user is already a
 * collaborator, the co-editor removal is launched on the dialog's view model; otherwise the
 * pending invite is withdrawn. In either case a WorldCoEditorRemoveEvent is then posted.
 */
package app.bud.menu

import app.events.FriendSelectCallback
import app.events.WorldCoEditorRemoveEvent
import app.home.callbacks.removeCoEditor
import app.home.callbacks.removeCoEditorInvite
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import org.greenrobot.eventbus.EventBus

class CollaboratorActionListener(private val owner: BudCoworkerInviteDialog) : FriendSelectCallback {
    override fun onSelect(user: UserInfo) {
        // contains relies on UserInfo equality, and a null bud or collaborators list takes the
        // invite branch.
        if (owner.bud?.collaborators?.contains(user) == true) {
            val value = owner.viewModel
            value.launch { removeCoEditor(value, owner.bud?.id ?: "", user.uid ?: "") as IResult<Any?> }
        } else {
            val value = owner.viewModel
            value.launch { removeCoEditorInvite(value, owner.bud?.id ?: "", user.uid ?: "") as IResult<Any?> }
        }
        // Missing ids are sent as empty strings.
        EventBus.getDefault().post(WorldCoEditorRemoveEvent(owner.bud?.id ?: "" , user.uid ?: ""))
    }

    override fun onDeselect(user: UserInfo) {}
}
