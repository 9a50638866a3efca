/*
 * Name and account number pair nested inside each AccountBean.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class AccountInfo(val name:String,val account_number:String):BaseBean
