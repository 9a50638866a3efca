/*
 * Event object that carries a single BudEntity as its payload.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

data class BrilaRixEvent(val budEntity: BudEntity)
