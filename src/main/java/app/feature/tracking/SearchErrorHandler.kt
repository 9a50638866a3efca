/*
 * When a request fails, ends the list view's loading with the error message as hint, or an empty
 * string if the message is null. It also passes whether the fragment's page is above zero.
 */
package app.feature.tracking

import app.ui.binding.ListContainerBinding
import com.cyrerio.uni.business.feature.FeatureListFragment2

internal class SearchErrorHandler(
    private val feature: FeatureListFragment2
) : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(error: Throwable?, code: Int?, msg: String?) {
        val binding = feature.binding as ListContainerBinding
        val requested = feature.page > 0
        binding.listView.finishLoadWithHint(msg.orEmpty(), requested)
    }
}
