/*
 * Publishes the boards of a fetched list to recommendBoards with postValue, so it may be called
 * from a background thread.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoardsList

class RecommendBoardsHandler(private val viewModel: CollectSuccessViewModel) :
    (CollectBoardsList) -> Unit {
    override fun invoke(result: CollectBoardsList) {
        viewModel.recommendBoards.postValue(result.boards)
    }
}
