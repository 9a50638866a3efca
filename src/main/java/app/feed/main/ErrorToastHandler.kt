package app.feed.main

import app.ui4.copyToClipboard

class ErrorToastHandler(val host: FeedListFragment) : Function3<Throwable?, Int?, String?, Unit> {

    override fun invoke(t: Throwable?, code: Int?, message: String?) {
        // Ends the vote's loading first, then copies the error message to the clipboard when there
        // is one.
        host.hideLoading()
        message?.copyToClipboard()
    }
}
