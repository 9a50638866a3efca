/*
 * Data class carrying the edited BudEntity, compared by value.
 */
package app.event

import com.cyrerio.uni.business.home.entity.BudEntity

data class EditBudSuccessEvent(val budEntity: BudEntity)
