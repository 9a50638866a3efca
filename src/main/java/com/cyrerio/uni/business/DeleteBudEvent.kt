package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

/** EventBus event: A bud was deleted; lists remove it. */
data class DeleteBudEvent(val budEntity: BudEntity)
