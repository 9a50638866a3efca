package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * The work bound as the user's main one changed.
 */
data class MainBudChangeEvent(val budEntity: BudEntity)
