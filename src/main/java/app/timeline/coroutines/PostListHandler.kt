/*
 * Callback that casts its argument to a List without checking elements and posts it to
 * inAppMessages.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class PostListHandler(private val viewModel: UserViewModel) : Function1<Any, Unit>{
    override fun invoke(messages: Any) {
        @Suppress("UNCHECKED_CAST")
        viewModel.inAppMessages.postValue(messages as List<Nothing>)
    }

}
