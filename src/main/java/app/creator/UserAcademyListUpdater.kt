/*
 * Callback that assigns a received academy list to the view model's academyList, the same field
 * the other two list updaters set.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class UserAcademyListUpdater(val viewModel: CreatorCenterViewModel): Function1<CreatorAcademyList, Unit> {
    override fun invoke(it: CreatorAcademyList) {
        viewModel.academyList.value = it
    }
}
