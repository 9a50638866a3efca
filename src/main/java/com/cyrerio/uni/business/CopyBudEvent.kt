package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

/** EventBus event: A bud was copied; lists showing the owner's works reload. */
data class CopyBudEvent(val budEntity: BudEntity)
