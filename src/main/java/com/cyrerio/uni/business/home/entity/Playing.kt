/*
 * Holds one playing entry; category and player_limit have no defaults, so every construction must
 * supply them.
 */
package com.cyrerio.uni.business.home.entity

import androidx.annotation.Keep
import com.cyrerio.core.platform.BaseBean

@Keep
data class Playing(
    val  addr : String? = "",
    val  nodename: String? = "",
    val pic: String = "",
    val id: String = "",
    val uid: String = "",
    val avatar: String = "",
    val portrait: String = "",
    val nickname: String = "",
    val gender: String = "",
    val name: String = "",
    val ver: Int = 0,
    val joined_uid: String = "",
    val intro: String? = "",
    val category: Int,
    val player_limit: Int
) : BaseBean
