/*
 * Callback that ignores its result and posts true to the model's extraState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailFlagSetter(
    private val model: GameDetailModel
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        model.extraState.postValue(true)
    }
}
