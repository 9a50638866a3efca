/*
 * Holds one badge as nullable strings, each defaulting to empty, so every argument is optional.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class Badge(
        val id: String? = "",
        val type: String? = "",
        val name: String? = "",
        val pic: String? = "",
        val pic_link: String? = "",
        val intro: String? = ""
) : BaseBean
