/*
 * Applies one page of a model list response to a FeatureListFragment2: it replaces or appends the
 * adapter items, tells the list view how loading ended, and moves the fragment's offset forward.
 */
package app.feature.tracking

import app.ui.binding.ListContainerBinding
import com.cyrerio.uni.business.feature.FeatureListFragment2
import com.cyrerio.uni.business.home.entity.ModelPageList

class ModelListResponseHandler(
    private val fragment: FeatureListFragment2,
) : (ModelPageList?) -> Unit {

    override fun invoke(result: ModelPageList?) {
        // A null response or a null list becomes an empty list, so the page is still handled and
        // the list view is told it is empty.
        val models = result?.model_list ?: arrayListOf()
        kotlin.jvm.internal.Intrinsics.checkNotNull(models)
        with(fragment) {
            // A zero offset means the first page, which replaces the current items
            if (offset <= 0) {
                listAdapter().setList(models)
            } else {
                listAdapter().addData(models)
            }

            (binding as ListContainerBinding).listView.finishLoading(offset > 0, result?.has_next == true, models.isEmpty())
            // The offset grows by 20 for every response, even when fewer items arrive; after the
            // first page it goes from 0 to 20, so the next response is appended.
            offset += 20
        }
    }
}
