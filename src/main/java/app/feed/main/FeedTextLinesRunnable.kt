package app.feed.main

import android.text.TextUtils
import app.ui.binding.FeedItemBinding

/**
 * Posted on a feed row's text after it is set: once the text is laid out, a post longer than the
 * list's line cap is cut to it with an ellipsis (the detail screen shows the whole text). Written
 * from its one call in FeedListAdapter, which passed the binding and the adapter to a merged
 * lambda class with no body left.
 */
class FeedTextLinesRunnable(private val binding: FeedItemBinding) : Runnable {
    override fun run() {
        val text = binding.tvFeed
        if (text.lineCount > MAX_LINES) {
            text.maxLines = MAX_LINES
            text.ellipsize = TextUtils.TruncateAt.END
        }
    }

    companion object {
        /** The same 8 that the row passes to the bio linkify. */
        const val MAX_LINES = 8
    }
}
