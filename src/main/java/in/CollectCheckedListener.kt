package `in`

import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel

/**
 * Page-aware callback: index 0 routes to the model's getUserFeature, any other index to getUserModelList. The flag is
 * inverted before forwarding, so isChecked true passes false.
 */
class CollectCheckedListener
    (
    private val index: Int,
    private val budModel: SelectCollectionViewModel?
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (index == 0) {
            budModel?.getUserFeature(!isChecked)
        } else {
            budModel?.getUserModelList(!isChecked)
        }
    }
}
