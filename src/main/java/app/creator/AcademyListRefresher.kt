/*
 * Callback that assigns each academy list it receives to the view model's academyList, so the
 * latest list replaces the one held before.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class AcademyListRefresher (val viewModel: CreatorCenterViewModel): Function1<CreatorAcademyList, Unit> {
    override fun invoke(it: CreatorAcademyList) {
        viewModel.academyList.value = it
    }
}
