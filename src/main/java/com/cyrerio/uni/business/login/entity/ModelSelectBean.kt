/*
 * Pairs two display names with an integer value that defaults to -9999 when not supplied.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class ModelSelectBean(
    val displayNameOut: String = "",
    val displayName: String = "",
    val value: Int = -9999
) : BaseBean
