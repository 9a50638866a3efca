/*
 * Request data for an SMS code, holding the phone number and its zone.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class GetSmsCode(
    val zone: String,
    val phone: String,
): BaseBean
