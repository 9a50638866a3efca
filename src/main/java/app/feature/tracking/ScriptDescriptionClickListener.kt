/*
 * Shows a dialog with the model's script introduction when the script description view in
 * FeatureDetailActivity is tapped, and sends an impression event. The view's clickable flag works
 * as a guard: the first tap clears it, and a delayed post sets it again.
 */
package app.feature.tracking

import android.view.View
import android.widget.TextView
import app.ui.listing.QaDialogs
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity

@QAPMInstrumented
internal class ScriptDescriptionClickListener(
    private val clickTarget: TextView,
    private val activity: FeatureDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The enter and exit instrumentation calls wrap the whole handler, so they run on every
        // tap, including ignored ones.
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // While the flag is false, which lasts about 500 ms after a handled tap, a tap does
        // nothing beyond instrumentation.
        if (clickTarget.isClickable) {
            clickTarget.isClickable = false
            QaDialogs.show(activity, activity.getString(R.string.asset_contains_script), activity.budEntity.script_intro)
            TrackEvent("impr").run {
                page("model_detail")
                element("script_description")
                put("model_id", activity.budEntity.id)
                send()
            }
            // Re-enable the view shortly after to debounce repeated clicks
            clickTarget.postDelayed({ clickTarget.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
