/*
 * Click handler for a create option. Option 0 only closes the host activity and launches nothing.
 * Any other value launches BODY creation before closing the activity.
 */
package createnew

import android.view.View
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.create.CreateNewActivity

class CreateNewFirstOptionListener(
    private val activity: CreateNewActivity,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                activity.finish()
            }

            else -> {
                CreateNewActivity.launchCreate(activity, FeatureTabs.CreateType.BODY)
                activity.finish()
            }
        }
    }
}
