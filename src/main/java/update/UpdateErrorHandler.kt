/*
 * Logs a network error under the view model's tag.
 */
package update

import com.cyrerio.uni.network.LitNetError
import logging.AppLogger

class UpdateErrorHandler(private val viewModel: UpdateViewModel) : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        AppLogger.e(error, viewModel.tag)
    }
}
