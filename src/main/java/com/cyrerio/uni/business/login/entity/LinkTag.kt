/*
 * Holds a tag with its text, uid, nickname and link; only text, uid and nickname accept null.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class LinkTag(
    val tag: String = "",
    var text: String? = "",
    var uid: String? = "",
    val nickname: String? = "",
    var link: String = ""
): BaseBean
