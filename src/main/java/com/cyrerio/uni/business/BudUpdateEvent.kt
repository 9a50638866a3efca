package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * A work was updated from its modify dialog.
 */
data class BudUpdateEvent(val budEntity: BudEntity)
