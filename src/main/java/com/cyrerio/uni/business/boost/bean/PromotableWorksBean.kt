/*
 * Carries one page of works plus the skip value for the next request, with equality, hash and
 * string covering both fields.
 */
package com.cyrerio.uni.business.boost.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

// 可推广稿件
data class PromotableWorksBean(  // 下一页的skip值
        var skip: Int,  // 作品
        var works: List<BudEntity>
) : BaseBean {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotableWorksBean) return false
        if (skip != other.skip) return false
        // List equality compares elements in order with their own equals, so the same works in
        // another order make the beans unequal.
        if (works != other.works) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = skip.hashCode()
        result = 31 * result + works.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromotableWorksBean(skip=$skip, works=$works)"
    }
}
