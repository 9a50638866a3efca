/*
 * Holds an online flag and status text, defaulting to offline with empty text and no Playing
 * entry.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.Playing

data class Online(
    val online: Boolean = false,
    var text: String = "",
    val playing: Playing? = null
) : BaseBean
