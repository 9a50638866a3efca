/*
 * Callback that ignores its argument and posts true to the model's extraState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailLoadedSetter(
    private val model: GameDetailModel
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        model.extraState.postValue(true)
    }
}
