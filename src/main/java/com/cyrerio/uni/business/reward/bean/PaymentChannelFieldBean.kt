/*
 * Defines one channel input field: key, label, input type, length limit, whether required, and
 * choice options; every property is a var.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class PaymentChannelFieldBean(var name:String,
                              var show_name:String,
                              var input_type:String,
                              var max_length:Int,
                              var required:Boolean,
                              var options:List<String>
):BaseBean{
}
