/*
 * Sets viewModel.error for every error, then calls the optional handler, then reports with the
 * given name, which tracks an event only when that name is non-blank.
 */
package app.network.error

import com.cyrerio.uni.network.LitNetError

class ReportingErrorHandler(
    private val viewModel: BaseViewModel,
    private val errorHandler: ((LitNetError) -> Unit)?,
    private val name: String,
) : Function1<LitNetError, Unit> {
    override fun invoke(error: LitNetError) {
        viewModel.error.value = error
        errorHandler?.invoke(error)
        BaseViewModel.reportError(viewModel, error, name)
    }
}
