package app.feed.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feed.bean.FeedBean

/**
 * Click listener for the main feed item container.
 *
 * When the entire feed item is clicked, notifies the listener that the item was
 * clicked, and temporarily disables the view to prevent rapid double-taps.
 */
@QAPMInstrumented
class ItemClickListener(
    val target: ConstraintLayout,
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
        // Taps within 500 ms of the last handled one are ignored because clickability is the
        // guard.
        if (clickTarget.isClickable()) {
            clickTarget.setClickable(false)
            adapter.listener?.onItemClick(feed)
            clickTarget.postDelayed(ClickReenableRunnable(clickTarget), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
