package app.event

import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * @Description: pin bud 的事件
 */
data class PinBudEvent(val bud: BudEntity, val pin_time: Long)
