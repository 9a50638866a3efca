/*
 * Handles an error through the given handler or, when there is none, by setting viewModel.error.
 * The report call uses a blank name, so no event is tracked.
 */
package app.network.error

import com.cyrerio.uni.network.LitNetError

class FallbackErrorHandler(
    private val errorHandler: ((LitNetError) -> Unit)?,
    private val viewModel: BaseViewModel,
) : Function1<LitNetError, Unit> {
    override fun invoke(error: LitNetError) {
        if (errorHandler != null) {
            errorHandler!!.invoke(error)
        } else {
            viewModel.error.value = error
        }
        BaseViewModel.reportError(viewModel, error, "")
    }
}
