/*
 * Callback that casts a loaded result to AcademyCategoryList and stores it in academyCategory; any
 * other result type throws ClassCastException.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class AcademyCategoryObserver(val viewModel: CreatorCenterViewModel) : (Any) -> Unit {

    override fun invoke(result: Any) {
        val model = result as AcademyCategoryList
        viewModel.academyCategory.value = model
    }
}
