/*
 * Bundles a work, the voucher applied to it and that voucher's usage metrics, comparing, hashing
 * and printing them as one unit.
 */
package com.cyrerio.uni.business.boost.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

// 获取某优惠券使用的数据
data class PromotionVoucherDataBean(  // 作品数据信息
        var work_info: BudEntity,  // 优惠券信息
        var coupon_info: VoucherBean,  // 优惠券使用情况
        var promotion_data: PromotionDataBean
) : BaseBean {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionVoucherDataBean) return false
        // Each check delegates to the nested type's own equals, so two beans match only when the
        // work, the voucher and the metrics each match as their classes define.
        if (work_info != other.work_info) return false
        if (coupon_info != other.coupon_info) return false
        if (promotion_data != other.promotion_data) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = work_info.hashCode()
        result = 31 * result + coupon_info.hashCode()
        result = 31 * result + promotion_data.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromotionVoucherDataBean(work_info=$work_info, coupon_info=$coupon_info, promotion_data=$promotion_data)"
    }
}
