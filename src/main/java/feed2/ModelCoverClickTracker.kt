/*
 * Sends a click event when a model cover is tapped, naming the page "me" when the model's creator
 * is the logged-in user and "profile" otherwise. LikedModelsFragment sets it as the adapter's
 * extraListener.
 */
package feed2

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import ui.callback.ItemActionListener

/**
 * 作品封面点击埋点
 */
class ModelCoverClickTracker: ItemActionListener<BudEntity> {
    override fun onItemAction(position: Int, budEntity: BudEntity) {
        TrackEvent.clickEvent(
            if (budEntity.profile?.uid == LoginModel.userInfo.uid) "me" else "profile").apply {
            pageElement = "model_cover_click"
            subPageName = "likes_models"
            putString("area", LoginModel.userInfo.region)
            putString("model_id", budEntity.id)
            putInt(position, "idx")
        }.track()
    }
}
