package com.cyrerio.uni.business.home.entity

/**
 * Passes an empty bud_id, so every draft card shares that same identifier.
 */
data class DraftCardItem(val budList:List<BudEntity>):BudEntity(bud_id = "")
