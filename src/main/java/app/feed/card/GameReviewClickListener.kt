/*
 * Handles a tap on a game card's review label only by disabling the label and re-enabling it 500
 * ms later; the bud passed in is not kept as a property.
 */
package app.feed.card

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class GameReviewClickListener(
    val view: View,
    val adapter: GameBudAdapter,
    bud: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit();
    }
}
