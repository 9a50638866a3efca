/*
 * Click handler for one option of the create chooser. Option 0 navigates to the "/creator/academy"
 * route, closes the host activity and tracks a tutorial click on the create page. Any other value
 * launches creation with the ANIMATION type and then closes the activity.
 */
package createnew

import android.view.View
import analytics.TrackEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.create.CreateNewActivity
import router.buildUri

class CreateNewAcademyOptionListener(
    private val activity: CreateNewActivity,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                buildUri("/creator/academy").navigate(null, null)
                activity.finish()

                TrackEvent("click").apply {
                    setPageName("create")
                    setPageElement("tutorial")
                }.track()
            }

            else -> {
                CreateNewActivity.launchCreate(activity, FeatureTabs.CreateType.ANIMATION)
                activity.finish()
            }
        }
    }
}
