/*
 * Click handler that picks between two media create types. Option 0 launches TEXTURE creation and
 * any other value launches PICTURE creation. Both branches then finish the host activity.
 */
package createnew

import android.view.View
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.create.CreateNewActivity

class CreateNewMediaOptionListener(
    private val activity: CreateNewActivity,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                CreateNewActivity.launchCreate(activity, FeatureTabs.CreateType.TEXTURE)
                activity.finish()
            }

            else -> {
                CreateNewActivity.launchCreate(activity, FeatureTabs.CreateType.PICTURE)
                activity.finish()
            }
        }
    }
}
