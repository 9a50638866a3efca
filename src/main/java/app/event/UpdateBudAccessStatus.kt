/*
 * Data class pairing a BudEntity with an Int type code.
 */
package app.event

import com.cyrerio.uni.business.home.entity.BudEntity

data class UpdateBudAccessStatus(val bud: BudEntity, val type: Int)
