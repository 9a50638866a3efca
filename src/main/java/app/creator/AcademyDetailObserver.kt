/*
 * Callback that casts a loaded result to AcademyDetailResult and stores it in academyDetail; any
 * other result type throws ClassCastException.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyDetailResult
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class  AcademyDetailObserver(val viewModel: CreatorCenterViewModel) : (Any) -> Unit {
    override fun invoke(result: Any) {
        val model = result as AcademyDetailResult
        viewModel.academyDetail.value = model
    }
}
