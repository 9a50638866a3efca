/*
 * Ignores its argument and resets the model's pageIndex to 0 on any result.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailResetCallback(
    val model: GameDetailModel
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        model.pageIndex.value = 0
    }
}
