/*
 * Stamps the returned LikeResult with the entity's id and with a liked flag that is true only when
 * type is 1, then posts it to the model's likeState LiveData. If that throws, it posts a new
 * LikeResult built from like_num and reports the exception to ThrowableTracker. Unlike
 * GameDetailLikeCallback, it never calls FollowNotifier.
 */
package app.home.callbacks

import app.errors.ThrowableTracker
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

class UniHomeLikeResultCallback(
    val model: UniHomeModel,
    val entity: BudEntity,
    val type: Int
) : (LikeResult) -> Unit {
    override fun invoke(likeResult: LikeResult) {
        val homeModel: UniHomeModel = model
        val likeType: Int = type
        val bud: BudEntity = entity
        val result: LikeResult = likeResult
        try {
            var likeLiveData: androidx.lifecycle.MutableLiveData<LikeResult> = homeModel.likeState
            var updated: LikeResult = result
            val liked = likeType == 1
            // The passed object itself is changed here rather than a new one, so any other holder
            // of it sees the new id and flag.
            updated.liked = liked
            updated.id = bud.id
            likeLiveData.value = updated
        } catch (e: Exception) {
            val likeCount: Int = bud.like_num
            // like_num 10 becomes 11 for type 1 and 9 for any other type.
            val newCount = if (likeType == 1) likeCount + 1 else likeCount - 1
            var isLiked: Boolean = likeType == 1
            var fallbackLiveData: androidx.lifecycle.MutableLiveData<LikeResult> = homeModel.likeState
            var id: String = bud.id
            fallbackLiveData.value = LikeResult(id, newCount, isLiked)
            val cause: Throwable = e
            ThrowableTracker.track("C0014", "UniHomeModel like data parse exception", cause)
        }
    }
}
