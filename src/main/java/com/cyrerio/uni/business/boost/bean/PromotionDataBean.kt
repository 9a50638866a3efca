/*
 * Holds one work's promotion metrics together with the denomination id they belong to, and gives
 * equality, hashing and a string over all eight fields in declaration order.
 */
package com.cyrerio.uni.business.boost.bean

import com.cyrerio.core.platform.BaseBean

// 作品数据
data class PromotionDataBean(  // 面额 id
        var coupon_id: Long,  // 作品 id
        var work_id: String,  // 作品类型
        var work_type: Int,  // 总互动量
        var act_num: Int,  // 点赞量
        var like_num: Int,  // 总评论量
        var comment_num: Int,  // 阅读
        var view_num: Int,  // 总曝光值
        var exposure_value: Double,
) : BaseBean {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionDataBean) return false
        if (coupon_id != other.coupon_id) return false
        if (work_id != other.work_id) return false
        if (work_type != other.work_type) return false
        if (act_num != other.act_num) return false
        if (like_num != other.like_num) return false
        if (comment_num != other.comment_num) return false
        if (view_num != other.view_num) return false
        // Double.compareTo is used instead of ==, so two NaN values count as equal while 0.0 and
        // -0.0 do not, the reverse of plain == on doubles.
        if (exposure_value.compareTo(other.exposure_value) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = coupon_id.hashCode()
        result = 31 * result + work_id.hashCode()
        result = 31 * result + work_type.hashCode()
        result = 31 * result + act_num.hashCode()
        result = 31 * result + like_num.hashCode()
        result = 31 * result + comment_num.hashCode()
        result = 31 * result + view_num.hashCode()
        // Double.hashCode hashes the bit pattern, which matches the compareTo rule above: NaN
        // values hash alike and 0.0 differs from -0.0, so equal beans keep equal hashes.
        result = 31 * result + exposure_value.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromotionDataBean(coupon_id=$coupon_id, work_id=$work_id, work_type=$work_type, act_num=$act_num, like_num=$like_num, comment_num=$comment_num, view_num=$view_num, exposure_value=$exposure_value)"
    }
}
