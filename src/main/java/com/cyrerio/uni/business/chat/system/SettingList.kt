/*
 * Wraps the user's settings in a list that is empty by default.
 */
package com.cyrerio.uni.business.chat.system

import com.cyrerio.core.platform.BaseBean

data class SettingList(
    var user_settings: List<SettingItem> = listOf()
): BaseBean
