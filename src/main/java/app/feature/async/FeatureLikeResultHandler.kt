/*
 * Receives the like response, stamps it with the entity id and whether it was a like (type 1), and
 * posts it on model.likeLiveData. Any exception on that path is caught, replaced by a locally
 * computed result and reported under code C0014.
 */
package app.feature.async

import app.follow.FollowNotifier
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import app.errors.ThrowableTracker

internal class FeatureLikeResultHandler(
    private val model: FeatureDetailModel,
    private val type: Int,
    private val entity: BudEntity
) : (LikeResult) -> Unit {
  override fun invoke(it: LikeResult) {
    try {
      it.liked = type == 1
      it.id = entity.id
      model.likeLiveData.postValue(it)
      // Only while model.initialized is false: a like calls FollowNotifier.maybeShowGuide, while
      // an unlike sets initialized, so later likes on this model no longer reach that call.
      if (type == 1) {
        if (!model.initialized) {
          FollowNotifier.maybeShowGuide(entity.profile, 4)
        }
      } else if (!model.initialized) {
        model.initialized = true
      }
    } catch (e: Exception) {
      // Fall back to adjusting the entity's own like count locally.
      var likeNum = entity.like_num
      if (type == 1) {
        likeNum++
      } else {
        likeNum--
      }
      val result = LikeResult(
          entity.id,
          likeNum,
          type == 1
      )
      model.likeLiveData.postValue(result)
      ThrowableTracker.track(
          "C0014",
          "GameDetailModel like data parse exception1",
          e
      )
    }
  }
}
