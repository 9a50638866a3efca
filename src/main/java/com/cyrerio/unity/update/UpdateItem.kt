/*
 * Carries one update record's md5, version and integer status as a BaseBean.
 */
package com.cyrerio.unity.update

import com.cyrerio.core.platform.BaseBean

data class UpdateItem(
    val md5: String, val version: String, val status: Int
) : BaseBean
