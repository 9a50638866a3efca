/*
 * Failure callback that ignores the error itself and posts 1 to the model's pageIndex.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.network.LitNetError

class GameDetailErrorHandler(
    private val model: GameDetailModel
) : (LitNetError) -> Unit {

    override fun invoke(it: LitNetError) {
        model.pageIndex.postValue(1)
    }
}
