/*
 * Suspend block that sends a bud's id, video_state and video to modifyBud and returns its response
 * as Any.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

/**
 * ModifyViewModel.updateVideoStatus 中的挂起块。
 */
internal class UpdateVideoStatusContinuation(
    private val viewModel: ModifyViewModel,
    private val id: String,
    private val videoState: Int,
    private val video: String
) {
    suspend operator fun invoke(): Any {
        return viewModel.userService.modifyBud(mapOf(Pair("id", id), Pair("video_state", videoState), Pair("video", video)))
    }
}
