/*
 * Holds a list of version strings and a hotfix version for an update.
 */
package com.cyrerio.unity.update

import com.cyrerio.core.platform.BaseBean

data class UpdateInfo(
    val ver_list: List<String>,
    val hotfix_ver: String
): BaseBean
