/*
 * Pairs a VoucherBean with whether it is currently selected.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.boost.bean.VoucherBean

class VoucherSelection(val voucher: VoucherBean, val selected: Boolean)
