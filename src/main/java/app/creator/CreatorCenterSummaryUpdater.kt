/*
 * Callback that assigns received creator-center summary data to the view model's summary field as
 * it arrives, without checking or transforming it.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorCenterSummaryData
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class CreatorCenterSummaryUpdater (val viewModel: CreatorCenterViewModel): Function1<CreatorCenterSummaryData, Unit> {
    override fun invoke(it: CreatorCenterSummaryData) {
        viewModel.summary.value = it
    }
}
