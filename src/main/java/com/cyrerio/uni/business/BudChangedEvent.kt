package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

/** EventBus event: A bud's details were edited (name, intro, labels, open); lists copy the fields onto their entry. */
data class BudChangedEvent(val budEntity: BudEntity)
