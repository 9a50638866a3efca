/*
 * Holds two denomination counts and gives them value equality, hashing and a readable string, each
 * built from both fields in declaration order.
 */
package com.cyrerio.uni.business.boost.bean

import com.cyrerio.core.platform.BaseBean

// 面额配置及所有类型的面额
data class DenominationSummaryBean(
        var world_denomination: Int,
        var model_denomination: Int,
) : BaseBean {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DenominationSummaryBean) return false
        if (world_denomination != other.world_denomination) return false
        if (model_denomination != other.model_denomination) return false
        return true
    }

    /**
     * Int hashes are the value itself, so (world 1, model 2) gives 31*1+2 = 33; changing either
     * var afterwards changes the hash.
     */
    override fun hashCode(): Int {
        var result: Int = world_denomination.hashCode()
        result = 31 * result + model_denomination.hashCode()
        return result
    }

    override fun toString(): String {
        return "DenominationSummaryBean(world_denomination=$world_denomination, model_denomination=$model_denomination)"
    }
}
