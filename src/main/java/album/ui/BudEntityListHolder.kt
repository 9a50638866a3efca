package album.ui

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * Pairs a BudEntity list with a hasMore flag and holds no logic.
 */
class BudEntityListHolder(
    val data : List<BudEntity>, val hasMore : Boolean
)
