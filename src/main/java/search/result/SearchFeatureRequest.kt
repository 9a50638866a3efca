/*
 * Builds the request body for a bud search and sends it through the view model's search service,
 * returning its paged result.
 */
package search.result

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.network.IResult

internal class SearchFeatureRequest(
    private val targetId: String,
    private val category: Int,
    private val sortType: Int,
    private val skip: Int,
    private val subType: Int?,
    private val viewModel: SearchViewModel,
) {
    /**
     * The type is always 2 and the limit always 20, while skip, category and sortType are passed
     * through unchanged.
     */
    suspend operator fun invoke(): IResult<BudPageList> =
        mutableMapOf<String, Any>(
            "targetid" to targetId,
            "type" to 2,
            "category" to category,
            "sort_type" to sortType,
            "skip" to skip,
            "limit" to 20,
        ).apply {
            // sub_type is added only when subType is non-null; a null leaves the key out.
            subType?.let { this["sub_type"] = it }
        }.let { viewModel.service.searchBud(it) }
}
