/*
 * Callback run after a like toggle: it posts the key on the default EventBus, then stores liked in
 * likeFlag.
 */
package app.home.callbacks

import app.event.PairEvent
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import org.greenrobot.eventbus.EventBus

class LikeToggleEvent(val key:String,val liked:Boolean,val model: GameDetailModel):(Any)->Unit{
    override fun invoke(result: Any) {
        EventBus.getDefault()
            .post(PairEvent(Pair(key, if (liked) 1 else 0)))
        model.likeFlag.value = liked
    }
}
