/*
 * Publishes the boards of a fetched list to userBoards through postValue and uses no other field
 * of the list.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoardsList

class UserBoardsHandler(private val viewModel: CollectSuccessViewModel) :
    (CollectBoardsList) -> Unit {
    override fun invoke(result: CollectBoardsList) {
        viewModel.userBoards.postValue(result.boards)
    }
}
