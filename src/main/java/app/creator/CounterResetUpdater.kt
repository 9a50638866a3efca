/*
 * Callback that ignores its argument and always sets the view model's counterReset to 1.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class CounterResetUpdater(val viewModel: CreatorCenterViewModel): Function1<Any, Unit> {
    override fun invoke(it: Any) {
        viewModel.counterReset.value = 1
    }
}
