package com.cyrerio.uni.business.home.entity

/**
 * Passes an empty budid, so every draft card shares that same identifier.
 */
data class DraftCardItem(val budList:List<BudEntity>):BudEntity(budid = "")
