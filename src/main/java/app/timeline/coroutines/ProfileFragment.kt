/*
 * As a one-argument function, it ignores its argument and sets viewModel.followFlag to true.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

internal class ProfileFragment(private val viewModel: UserViewModel) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        viewModel.followFlag.value = true
    }
}
