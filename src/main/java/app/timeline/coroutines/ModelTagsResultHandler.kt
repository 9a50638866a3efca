/*
 * Flags hot labels in place on a model tag result, then posts that same result object to the view
 * model's modelTags.
 */
package app.timeline.coroutines

import com.cyrerio.config.ModelTagResult
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class ModelTagsResultHandler(
    private val viewModel: UserViewModel
) : (ModelTagResult) -> Unit {
    override fun invoke(it: ModelTagResult) {
        // Every label_list item whose id equals any model_labels entry gets isHotTag set; if
        // either list is null, nothing is marked but the result is still posted.
        it.model_labels?.forEach { tag ->
            it.label_list?.forEach { item ->
                if (item.id == tag) {
                    item.isHotTag = true
                }
            }
        }
        viewModel.modelTags.postValue(it)
    }
}
