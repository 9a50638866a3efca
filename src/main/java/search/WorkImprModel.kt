/*
 * Pairs a bud entity with its position in the list.
 */
package search

import com.cyrerio.uni.business.home.entity.BudEntity

data class WorkImprModel(
    val data: BudEntity,
    val position: Int,
)
