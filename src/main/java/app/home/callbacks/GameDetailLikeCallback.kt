/*
 * Marks the incoming LikeResult with the like state that type implies and with the entity's id,
 * then posts it to the model's likeResult LiveData. If the model is not busy and type is 1, it
 * asks FollowNotifier to maybe show its guide for the entity's profile. If any step throws, it
 * posts a LikeResult rebuilt from the entity's like_num and tracks the exception.
 */
package app.home.callbacks

import app.errors.ThrowableTracker
import app.follow.FollowNotifier
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailLikeCallback(
    val model: GameDetailModel,
    val type: Int,
    val entity: BudEntity
) : (LikeResult) -> Unit {
    override fun invoke(likeResult: LikeResult) {
        val result: LikeResult = likeResult
        val likeType: Int = type
        val bud: BudEntity = entity
        val detailModel: GameDetailModel = model
        try {
            var likeLiveData: androidx.lifecycle.MutableLiveData<LikeResult?> = detailModel.likeResult
            var updated: LikeResult = result
            // Only type 1 counts as a like; 0 and every other value are treated as an unlike.
            val liked = likeType == 1
            updated.liked = liked
            updated.id = bud.id
            likeLiveData.value = updated
            if (likeType == 1 && !detailModel.busy) {
                val followTypesCounted: List<Int> = FollowNotifier.followTypesCounted
                FollowNotifier.maybeShowGuide(bud.profile, 1)
            } else if (!detailModel.busy) {
                detailModel.busy = true
            }
        } catch (e: Exception) {
            var fallbackLiveData: androidx.lifecycle.MutableLiveData<LikeResult?> = detailModel.likeResult
            var id: String = bud.id
            var isLiked = likeType == 1
            var likeCount: Int = bud.like_num
            // The count comes from like_num: like_num 5 gives 6 for type 1 and 4 otherwise, and
            // like_num 0 with an unlike gives -1.
            fallbackLiveData.value =
                LikeResult(
                    id,
                    if (isLiked) likeCount + 1 else likeCount - 1, isLiked
                )
            ThrowableTracker.track(
                "C0014", "GameDetailModel like data parse exception0",
                e
            )
        }
    }
}
