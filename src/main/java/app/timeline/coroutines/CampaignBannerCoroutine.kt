/*
 * Runs one suspend fetch of new scrolls through the view model's user service and returns its
 * result untyped.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class CampaignBannerCoroutine(
    private val viewModel: UserViewModel
) {

    // 使用 suspend fun 处理协程逻辑
    suspend operator fun invoke(): Any? {
        return viewModel.userService.getNewScrolls() // 这是一个挂起函数
    }
}
