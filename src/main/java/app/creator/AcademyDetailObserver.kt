package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyDetailResult
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class  AcademyDetailObserver(val viewModel: CreatorCenterViewModel) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val model = p1 as AcademyDetailResult
        viewModel.academyDetail.value = model
    }
}
