/*
 * Runs the activity's search when the text view is tapped, then keeps the view unclickable for 500
 * ms so taps in between do nothing. Instrumentation enter and exit calls wrap each click.
 */
package search

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.search.SearchActivity

@QAPMInstrumented
class DebouncedClickListener(
	private val clickedView: TextView,
	private val activity: SearchActivity
) : View.OnClickListener {
	override fun onClick(v: View) {
		QAPMActionInstrumentation.onClickEventEnter(v, this)
		// Clickability works as the lock: while it is false, a tap goes straight to the exit call
		// without searching.
		if (clickedView.isClickable) {
			clickedView.isClickable = false
			activity.performSearch()
			// Re-enable the view shortly afterwards so repeated taps are ignored
			clickedView.postDelayed({ clickedView.isClickable = true }, 500L)
		}
		QAPMActionInstrumentation.onClickEventExit()
	}
}
