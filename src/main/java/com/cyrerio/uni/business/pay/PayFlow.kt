/*
 * One balance-change entry with a delta, a balance, a source code and text, and a creation
 * timestamp. SerializedName maps the snake_case JSON keys onto the camelCase fields.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean
import com.google.gson.annotations.SerializedName

data class PayFlow(
    @SerializedName("flow_id") val flowId: Int = 0,
    val uid: String = "",
    val region: String = "",
    val delta: Int = 0,
    val balance: Long = 0,
    val source: Int = 0,
    @SerializedName("source_text") val sourceText: String = "",
    @SerializedName("create_ts") val createTs: Long = 0,
) : BaseBean
