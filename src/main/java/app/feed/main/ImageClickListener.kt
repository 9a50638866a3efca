/*
 * Handles taps on a feed image by opening the feed's detail dialog. The tap only acts while the
 * view is clickable: it turns clicking off, shows the dialog, then posts a runnable that turns
 * clicking back on 500 ms later. The QAPM enter and exit calls wrap the whole handler.
 */
package app.feed.main

import android.view.View
import android.widget.ImageView
import app.feed.FeedSourceMapper
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feed.bean.FeedBean

/**
 * Click listener for the feed image area.
 *
 * When clicked, shows a FeedDetailFragment for this feed, and temporarily
 * disables the view to prevent rapid double-taps.
 */
@QAPMInstrumented
class ImageClickListener(
    val target: ImageView,
    val feed: FeedBean,
    val adapter: FeedListAdapter
) : View.OnClickListener {

    class ClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.setClickable(true)
        }
    }

    override fun onClick(view: View?) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        val clickTarget = target
        // A second tap within the 500 ms window finds the view unclickable and does nothing
        // between the QAPM calls.
        if (clickTarget.isClickable()) {
            clickTarget.setClickable(false)

            // The dialog gets the adapter's source after FeedSourceMapper maps it, the same
            // mapping the click events use for page names.
            val mappedSource = FeedSourceMapper.mapFeedSource(adapter.source)
            val detailFragment = FeedDetailFragment.Factory.newInstance(feed, mappedSource)
            detailFragment.showDialog(adapter.context)

            clickTarget.postDelayed(ClickReenableRunnable(clickTarget), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
