/*
 * Callback that casts its argument to LitNetError and posts it to errorEvent, so any other
 * argument type throws on the cast.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.network.LitNetError

class ErrorPoster(private val viewModel: ModifyViewModel) : Function1<Any, Unit>{
    override fun invoke(error: Any) {
        viewModel.errorEvent.postValue(error as LitNetError)
    }

}
