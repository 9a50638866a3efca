package search

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * A work that was shown in a list, with its position there, waiting to be reported as an
 * impression.
 */
data class WorkImpressionModel(val data: BudEntity, val position: Int)
