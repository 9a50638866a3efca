/*
 * Callback that ignores its result and posts the value fixed at construction to the model's
 * pageSize.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailValueSetter(
    private val model: GameDetailModel,
    private val value: Int
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        model.pageSize.postValue(value)
    }
}
