/*
 * Posts whatever result it receives to the view model's deleteResult.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

internal class ModifyResultHandler(private val viewModel: ModifyViewModel) : (Any) -> Unit {
    override fun invoke(value: Any) {
        viewModel.deleteResult.postValue(value)
    }
}
