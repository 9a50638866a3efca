/*
 * Toggles whether the user follows the board in boardLiveData: a collected board is unfollowed,
 * and any other board is followed.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import com.cyrerio.uni.network.IResult

class CollectStateChangeCoroutine2(private val viewModel: CollectionDetailViewModel) {
    suspend operator fun invoke(): IResult {
        // A missing board or a null collected flag counts as not collected, so it takes the follow
        // path.
        return if (viewModel.boardLiveData.value?.collected == true) {
            viewModel.boardApi.unfollowBoard(viewModel.boardLiveData.value?.board_id.toString())
        } else {
            viewModel.boardApi.followBoard(viewModel.boardLiveData.value?.board_id.toString())
        }
    }
}
