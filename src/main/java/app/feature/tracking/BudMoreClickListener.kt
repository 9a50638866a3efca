/*
 * Handles a click on a bud-list view by starting a recreate request for the activity's current bud
 * and logging a click event. The view's clickable flag guards against repeated clicks: it is
 * cleared on entry and set back 500 ms later by a posted runnable. The request runs through the
 * activity's gameDetailModel, and its result goes to a GameDetailRecreateResultCallback built on
 * that same model. Every call, ignored or not, is wrapped in QAPM enter and exit calls.
 */
package app.feature.tracking

import android.view.View
import android.widget.LinearLayout
import analytics.TrackEvent
import app.home.callbacks.recreate
import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.network.IResult
import app.home.callbacks.GameDetailRecreateResultCallback
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feature.BudMoreListActivity
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class BudMoreClickListener(val view: LinearLayout, val activity: BudMoreListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The matching exit call comes after the if block, so it runs even when the click is
        // ignored.
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // While the flag is false, a click does nothing here apart from the instrumentation calls.
        if (view.isClickable) {
            view.isClickable = false
            // If there is no current bud, no request is made and no event is logged, but the view
            // is still re-enabled later.
            val entity: BudEntity? = activity.currentBud()
            if (entity != null) {
                activity.showLoading(false)
                val value = activity.gameDetailModel
                val id = entity.id
                @Suppress("UNCHECKED_CAST")
                value.launch({ recreate(value, id) as IResult<RecreateResult> }, GameDetailRecreateResultCallback(value))
                val trackEvent = TrackEvent("click")
                trackEvent.setPageName("model_detail")
                trackEvent.putString("campaign", "model")
                trackEvent.setPageElement("remixed")
                // These fields call currentBud() again rather than using entity, and the safe
                // calls send null if it now returns null.
                trackEvent.putString("model_id", activity.currentBud()?.id)
                trackEvent.putString("creator_id", activity.currentBud()?.uid)
                trackEvent.putString("pre_page", activity.intent.getStringExtra("from_page"))
                trackEvent.track()
            }
            // Scheduled on both branches, so the view never stays unclickable after a click that
            // got past the guard.
            view.postDelayed(BudClickReenableRunnable(view), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    /**
     * Sets the flag back to true so that the next click passes the guard in onClick.
     */
    class BudClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
