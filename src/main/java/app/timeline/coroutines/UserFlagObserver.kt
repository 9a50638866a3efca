/*
 * Callback that ignores its argument and posts true to the view model's isLoading.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class UserFlagObserver(private val viewModel: UserViewModel) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        viewModel.isLoading.postValue(true)
    }
}
