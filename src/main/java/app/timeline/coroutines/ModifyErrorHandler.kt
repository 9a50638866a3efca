/*
 * Forwards each network error it receives to the modify view model's errorEvent through postValue,
 * unchanged.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.network.LitNetError

class ModifyErrorHandler(
    private val viewModel: ModifyViewModel
) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        viewModel.errorEvent.postValue(it)
    }
}
