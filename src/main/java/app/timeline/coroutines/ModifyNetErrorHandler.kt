/*
 * Error callback that posts each network error it receives to the view model's errorEvent through
 * postValue.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.network.LitNetError

/** 【回调】网络错误，下发给 [model]。 */
internal class ModifyNetErrorHandler(
    private val model: ModifyViewModel
) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        model.errorEvent.postValue(it)
    }
}
