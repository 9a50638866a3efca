/*
 * Holds the list of promotion coupons returned as one BaseBean response.
 */
package com.cyrerio.uni.business.boost.bean

import com.cyrerio.core.platform.BaseBean

data class VoucherListBean(
    var promotion_coupons: List<VoucherBean>
) : BaseBean
