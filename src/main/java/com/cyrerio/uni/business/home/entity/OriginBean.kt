/*
 * Holds an item with its owner profile and decides its visibility from _private, ver and login.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

data class OriginBean(
    val id: String = "",
    val type: Int = 0,
    val category: Int = 0,
    val pic: String = "",
    val ver: Int = 0,
    val _private: Int = 0,
    val profile: UserInfo = UserInfo()
) : BaseBean {

    fun isWorkVisible(): Boolean {
        // _private 4 hides it even from its owner.
        if (_private == 4) {
            return false
        }
        val isCurrentUser = LoginModel.isCurrentUser(profile.uid ?: "")
        if (isCurrentUser) return true

        // For other users, it is hidden for _private 2 or 3, or 1 with ver 1.
        return !((_private == 1 && ver == 1) || _private == 2 || _private == 3)
    }
}
