/*
 * Callback that stores any result value into the detail model's commentState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailLiveUpdate(val model: GameDetailModel):(Any)->Unit{
    override fun invoke(result: Any) {
        model.commentState.value = result
    }
}
