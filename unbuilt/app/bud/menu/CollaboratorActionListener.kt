package app.bud.menu

import app.events.FriendSelectCallback
import app.events.WorldCoEditorRemoveEvent
import app.home.callbacks.RemoveCoEditorInviteRequest
import app.home.callbacks.RemoveCoEditorRequest
import com.cyrerio.uni.business.login.entity.UserInfo
import org.greenrobot.eventbus.EventBus
import viewmodel.launch

class CollaboratorActionListener(private val owner: BudCoworkerInviteDialog) : FriendSelectCallback {
    override fun onSelect(user: UserInfo) {
        // An existing collaborator is removed; anyone else is treated as a pending invite and that
        // invite is withdrawn.
        if (owner.getBud()?.collaborators?.contains(user) == true) {
            val value = owner.viewModel.value
            // Missing bud id or uid become empty strings, so the request is still sent.
            launch(value, RemoveCoEditorRequest(value, owner.getBud()?.id ?: "", user.uid ?: ""))
        } else {
            val value = owner.viewModel.value
            launch(value, RemoveCoEditorInviteRequest(value, owner.getBud()?.id ?: "", user.uid ?: ""))
        }
        // Posted in both cases so other screens drop this user from the bud.
        EventBus.getDefault().post(WorldCoEditorRemoveEvent(owner.getBud()?.id ?: "" , user.uid ?: ""))
    }

    override fun onDeselect(user: UserInfo) {}
}
