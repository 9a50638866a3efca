package app.feed.main

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feed.bean.FeedBean

/**
 * Click listener for the feed text view.
 *
 * When clicked, notifies the adapter's listener for this feed, and temporarily
 * disables the view to prevent rapid double-taps.
 */
@QAPMInstrumented
class FeedTextClickListener(
    val target: TextView,
    val feed: FeedBean,
    val adapter: FeedListAdapter
) : View.OnClickListener {

    /**
     * Posted after a click to make the view clickable again.
     */
    class ClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.setClickable(true)
        }
    }

    override fun onClick(view: View?) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        val clickTarget = target
        // The view stays unclickable for 500 ms after a click, so taps in that window are dropped.
        if (clickTarget.isClickable()) {
            clickTarget.setClickable(false)
            // As a tap on the card (LayoutClickListener): the lists' onShareClick opens the feed,
            // onItemClick (the share button's) opens the share sheet.
            adapter.listener?.onShareClick(feed)
            clickTarget.postDelayed(ClickReenableRunnable(clickTarget), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
