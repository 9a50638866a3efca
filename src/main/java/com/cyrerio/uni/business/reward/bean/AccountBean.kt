/*
 * Immutable record of one account in a payment channel, with nested holder details; as a data
 * class it compares by value.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class AccountBean(val account_id:String,
                       val channel_id:Int,
                       val channel_name:String,
                       val account_number:String,
                       val channel_icon_url:String,
                       val account_info:AccountInfo,
                       val create_at:Long
):BaseBean
