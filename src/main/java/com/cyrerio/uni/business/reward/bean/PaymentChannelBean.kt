/*
 * One payment channel plus its input field definitions; only channel_id is mutable.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class PaymentChannelBean(
        var channel_id:Int,
        val channel_name:String,
        val channel_icon_url:String,
        val channel_desc:String,
        val fields:List<PaymentChannelFieldBean>):BaseBean{
}
