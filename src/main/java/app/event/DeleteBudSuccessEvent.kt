package app.event

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 *
 * @Description: 删除成功的事件
 */
data class DeleteBudSuccessEvent(val budEntity: BudEntity)
