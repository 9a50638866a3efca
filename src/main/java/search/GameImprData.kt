/*
 * Pairs a BudEntity with its position index in a list.
 */
package search

import com.cyrerio.uni.business.home.entity.BudEntity

data class GameImprData(val budEntity: BudEntity, val index: Int)
