package app.event

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 *
 * @Description: Share to in app 成功的事件
 */
data class ShareBudSuccessEvent(val budEntity: BudEntity)
