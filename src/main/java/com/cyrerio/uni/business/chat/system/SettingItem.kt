/*
 * Holds one named setting and its value as text, both empty by default.
 */
package com.cyrerio.uni.business.chat.system

import com.cyrerio.core.platform.BaseBean

data class SettingItem(
    var name: String = "",
    var value: String = ""
): BaseBean
