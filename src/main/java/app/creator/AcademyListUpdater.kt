/*
 * Callback that assigns a received academy list to the view model's academyList, with no checks or
 * changes to the list.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class AcademyListUpdater(val viewModel: CreatorCenterViewModel): Function1<CreatorAcademyList, Unit> {
    override fun invoke(it: CreatorAcademyList) {
        viewModel.academyList.value = it
    }
}
