package feed2

import app.ui4.copyToClipboard

class ErrorReportAction(private val owner: FeedListFragment) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(e: Throwable?, integer: Int?, s: String?) {
        owner.hideLoading()
        // The vote's loading ends; only the message string is copied, the throwable and code are ignored.
        s?.let { copyToClipboard(it) }
    }
}
