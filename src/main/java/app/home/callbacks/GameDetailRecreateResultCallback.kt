/*
 * Forwards each RecreateResult unchanged to the model's recreateResult LiveData, and setting value
 * there must happen on the main thread.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailRecreateResultCallback(
    val model: GameDetailModel
) : (RecreateResult) -> Unit {
    override fun invoke(recreateResult: RecreateResult) {
        var result: RecreateResult = recreateResult
        model.recreateResult.value = result
    }
}
