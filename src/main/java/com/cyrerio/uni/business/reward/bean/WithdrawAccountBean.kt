/*
 * Groups AccountBean entries with PaymentChannelBean form fields, and both lists must be given.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class WithdrawAccountBean(
	val accounts: List<AccountBean>,
	val channel_form_fields: List<PaymentChannelBean>
):BaseBean
