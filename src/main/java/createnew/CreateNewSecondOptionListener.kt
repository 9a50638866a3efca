/*
 * Click handler where option 0 launches CLIP creation and closes the host activity. Any other
 * value opens a sub-type dialog keyed by the CLOTHING type, and this branch leaves the activity
 * open.
 */
package createnew

import android.view.View
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog

class CreateNewSecondOptionListener(
    private val activity: CreateNewActivity,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                CreateNewActivity.launchCreate(activity, FeatureTabs.CreateType.CLIP)
                activity.finish()
            }

            else -> {
                CreateSubTypeDialog.newInstance(
                    FeatureTabs.CreateType.CLOTHING.key
                ).apply {
                    // Set before show() so the dialog has its callback before any item can be
                    // tapped. CreateSubTypeItemListener invokes it with the chosen item.
                    onItemSelected = CreateNewActivity.ClothingPickHandler(this@CreateNewSecondOptionListener.activity)
                }.run {
                    show(this@CreateNewSecondOptionListener.activity.supportFragmentManager, "CreateSubTypeDialog")
                }
            }
        }
    }
}
