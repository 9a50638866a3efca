/*
 * Describes one voucher: its owner, region, denomination, validity window and timestamps, the work
 * it is bound to, and its used and selected flags, with equality, hashing and a string that cover
 * all fifteen fields.
 */
package com.cyrerio.uni.business.boost.bean

import com.cyrerio.core.platform.BaseBean

// 优惠券信息
data class VoucherBean(  // 面额 id
        var id: Long,  // 作者 id
        var uid: String,  // 地区
        var region: String,  // 面额
        var denomination: Int,  // 标题
        var title: String,  // 有效期（天数）
        var valid_day: Int,  // 状态
        var status: Int,  // 稿件 id
        var work_id: String,  // 稿件类型
        var work_type: Int,  // 开始有效时间戳
        var start_ts: Long,  // 结束有效时间戳
        var end_ts: Long,  // 是否使用过
        var is_used: Boolean,  // 过期时间戳
        var expire_ts: Long,  // 创建时间戳
        var create_ts: Long,  // 是否选中
        var is_selected: Boolean,
) : BaseBean {
    /**
     * Every field takes part, including is_selected, so a copy whose selection flag was toggled no
     * longer equals the original and will not be found by equality lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherBean) return false
        if (id != other.id) return false
        if (uid != other.uid) return false
        if (region != other.region) return false
        if (denomination != other.denomination) return false
        if (title != other.title) return false
        if (valid_day != other.valid_day) return false
        if (status != other.status) return false
        if (work_id != other.work_id) return false
        if (work_type != other.work_type) return false
        if (start_ts != other.start_ts) return false
        if (end_ts != other.end_ts) return false
        if (is_used != other.is_used) return false
        if (expire_ts != other.expire_ts) return false
        if (create_ts != other.create_ts) return false
        if (is_selected != other.is_selected) return false
        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode xors the high and low 32 bits, so ids 0 and 4294967297 (2^32+1) both hash
        // to 0; equals still tells them apart.
        var result: Int = id.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + denomination.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + valid_day.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + work_id.hashCode()
        result = 31 * result + work_type.hashCode()
        result = 31 * result + start_ts.hashCode()
        result = 31 * result + end_ts.hashCode()
        // Booleans add 1 for true and 0 for false, so flipping is_used alone shifts the final hash
        // by 31^3 = 29791 (modulo 2^32), since three more fields are folded in after it.
        result = 31 * result + (if (is_used) 1 else 0)
        result = 31 * result + expire_ts.hashCode()
        result = 31 * result + create_ts.hashCode()
        result = 31 * result + (if (is_selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VoucherBean(id=$id, uid=$uid, region=$region, denomination=$denomination, title=$title, valid_day=$valid_day, status=$status, work_id=$work_id, work_type=$work_type, start_ts=$start_ts, end_ts=$end_ts, is_used=$is_used, expire_ts=$expire_ts, create_ts=$create_ts, is_selected=$is_selected)"
    }
}
