/*
 * When the script help icon is tapped, shows the script explanation dialog, logs an impr event for
 * the model, and ignores further taps on that icon for 500 ms.
 */
package app.feature.tracking

import android.view.View
import android.widget.ImageView
import analytics.TrackEvent
import app.ui.listing.QaDialogs
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity

@QAPMInstrumented
internal class ScriptQaClickListener(
    private val view: ImageView, private val activity: FeatureDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The icon's clickable flag holds the debounce state: it is cleared here and restored by
        // the delayed callback below.
        if (view.isClickable) {
            view.isClickable = false

            QaDialogs.show(
                activity,
                activity.getString(R.string.what_is_script),
                activity.getString(R.string.script_explain)
            )

            TrackEvent("impr").apply {
                setPageName("model_detail")
                setPageElement("script_qa")
                putString("model_id", activity.budEntity.id)
            }.track()

            // Re-enable clicks after a short delay to block repeated taps
            view.postDelayed({
                view.isClickable = true
            }, 500)
        }
    }
}
