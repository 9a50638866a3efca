/*
 * Opens a bud's detail route on click, using the world route for standard-type buds and the
 * feature route otherwise, and ignores repeat clicks on the held view for 500 ms.
 */
package app.chat.share

import android.view.View
import app.bud.util.isStandardType
import com.cyrerio.uni.business.home.entity.BudEntity
import router.buildUri

class BudCardClickListener(private val view: View, private val bud: BudEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        view.apply {
            // The guard uses the constructor's view, not v, so a second tap within 500 ms does
            // nothing.
            if (isClickable) {
                isClickable = false
                if (bud.isStandardType) buildUri("/world/detail?id=${bud.id}").d(null, null)
                else buildUri("/feature/detail?id=${bud.id}").d(null, null)
                postDelayed({ isClickable = true }, 500)
            }
        }
    }
}
