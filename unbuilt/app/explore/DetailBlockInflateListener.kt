/*
 * When the detail block stub inflates, this stores the inflated view on the activity and fills it
 * from the entity.
 */
package app.explore

import android.view.View
import android.view.ViewStub
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.view.DetailBlockView

class DetailBlockInflateListener(val activity: GameDetailActivity, val entity: BudEntity) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        // This is a nullable cast, so a null view leaves detailBlockView null and skips setData.
        val vh2 = inflated as DetailBlockView?
        activity.detailBlockView = vh2
        vh2?.setData(entity)
    }
}
