package feed2

import app.ui4.copyToClipboard

class ErrorReportAction(private val owner: FeedListFragment) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(e: Throwable?, integer: Int?, s: String?) {
        owner.refreshUi()
        // Only the message string is copied; the throwable and code are ignored.
        s?.let { copyToClipboard(it) }
    }
}
