/*
 * Handles a recreate response by hiding the loading indicator and, when the result is usable,
 * entering the result's scene for the current user with the activity's bud entity.
 */
package app.feature.tracking

import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.feature.BudMoreListActivity
import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.isStandardType

class RecreateResultHandler(
    private val activity: BudMoreListActivity
) : (RecreateResult) -> Unit {
    override fun invoke(result: RecreateResult) {
        activity.hideLoading()
        // A blank id or name, or a missing bud entity, leaves only the loading indicator hidden.
        if (result.id.isNotBlank() && result.name.isNotBlank()) {
            activity.getBudEntity()?.also {
                // Standard-type entities pass 0 as the category argument; all others pass their
                // category, which is also sent as ver.
                UnityLauncher.enterBudScene(
                    activity,
                    result.id,
                    LoginModel.userInfo.uid,
                    if (it.isStandardType) 0 else it.category,
                    3,
                    entity = activity.getBudEntity(),
                    ver = it.category
                )
            }
        }
    }
}
