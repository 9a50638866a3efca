/*
 * Holds a balance change and the balance after that change.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

data class UserBalance(
    /**
     * 变化值
     */
    val delta: Int = 0,

    /**
     * 变化之后的值
     */
    val balance: Long = 0L
) : BaseBean
