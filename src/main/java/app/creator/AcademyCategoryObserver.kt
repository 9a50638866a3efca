package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class AcademyCategoryObserver(val viewModel: CreatorCenterViewModel) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        val model = p1 as AcademyCategoryList
        viewModel.academyCategory.value = model
    }
}
