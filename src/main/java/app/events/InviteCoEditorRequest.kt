/*
 * Sends a collaboration invite for the stored id. It passes a map holding that id and the selected
 * friend ids to the view model's user service and returns the service's IResult.
 */
package app.events

import com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel
import com.cyrerio.uni.network.IResult

class InviteCoEditorRequest(private val viewModel: FriendSelectViewModel, private val id: String, private val selectedFriendIds: List<String>) {
    suspend operator fun invoke(): IResult<Any> {
        val canvasRequest: Map<String, Any> =
            mapOf("id" to id, "invitees" to selectedFriendIds)
        return viewModel.userService.inviteCollaboration(canvasRequest)
    }
}
