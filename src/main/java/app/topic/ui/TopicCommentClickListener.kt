/*
 * Click handler for the topic comment control that sends a collect request for the current
 * summary. It builds a flow that emits empty at start, runs on the IO dispatcher, emits loading on
 * completion and maps errors to results. It then observes that flow as live data tied to the
 * activity, so that a success toggles the collect state.
 */
package app.topic.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.network.support.Result
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.topic.TopicDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@QAPMInstrumented
internal class TopicCommentClickListener(
    view: TextView,
    private val activity: TopicDetailActivity
) : View.OnClickListener {
    private val view: View = view

    /**
     * Restores clicks once the delay ends, keeping a reference to the view until it runs.
     */
    private class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    override fun onClick(v: View?) {
        // The enter and exit calls bracket the whole handler, including taps that are ignored.
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        val view = view
        // Ignores further taps until the view is re-enabled two seconds later
        if (view.isClickable) {
            view.isClickable = false
            val summary = activity.summary
            // With no summary loaded, nothing is sent, but the view is still disabled and
            // re-enabled after two seconds.
            if (summary != null) {
                val viewModel = activity.viewModel
                val flow = flow<Result<Any?>> { TopicCollectFlow(this, false, "CommentFeed", viewModel, summary) }
                    .flowOn(Dispatchers.IO)
                    .onStart(FlowOfIResultStartLambda())
                    .onCompletion(FlowOfIResultLoadingLambda())
                // The catch is applied last, so it also receives errors from the flow and the
                // completion step.
                val liveData = flow
                    .catch(FlowOfIResultErrorLambda("CommentFeed"))
                    .asLiveData()
                liveData.observe(activity, Observer(ResultObserverAction(activity)))
            }
            view.postDelayed(ReenableClickRunnable(view), 2000)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
