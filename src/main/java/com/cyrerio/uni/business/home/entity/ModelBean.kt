/*
 * Describes one model item and its owner's profile. castToBudEntity turns it into a BudEntity by
 * copying the nine shared fields by name. Every property has a default, so a ModelBean can be
 * built with no arguments, and profile then gets a fresh UserInfo.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class ModelBean(
    val id: String = "",
    val category: Int = 0,
    val ver: Int = 0,
    val act_num: Int = 0,
    val online_num: Int = 0,
    val name: String = "",
    val type: Int = 0,
    val pic: String = "",
    val _private: Int = 0,
    val isOrigin: Boolean = false,
    val profile: UserInfo = UserInfo()
) : BaseBean {
    /**
     * Carries pic and _private over as they are; isOrigin and profile are not carried over to
     * BudEntity.
     */
    fun castToBudEntity(): BudEntity {
        // Named arguments tie each value to its BudEntity parameter whatever order the parameters
        // are declared in.
        return BudEntity(
            id = id,
            name = name,
            category = category,
            type = type,
            pic = pic,
            _private = _private,
            ver = ver,
            act_num = act_num,
            online_num = online_num
        )
    }
}
