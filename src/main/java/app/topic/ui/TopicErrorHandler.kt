/*
 * On a failed topic request, hides the fragment's loading indicator and passes any non-null
 * message to copyToClipboard.
 */
package app.topic.ui

import app.ui4.copyToClipboard

class TopicErrorHandler(private val fragment: TopicFeedFragment) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, msg: String?) {
        fragment.hideLoading()
        if (msg != null) {
            copyToClipboard(msg)
        }
    }
}
