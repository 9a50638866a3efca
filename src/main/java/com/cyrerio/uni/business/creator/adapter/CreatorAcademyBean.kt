/*
 * Holds one academy tutorial record; the detail screen flips liked in place when a like is sent.
 */
package com.cyrerio.uni.business.creator.adapter

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * Only uid, profile, like_count and liked have no defaults, so every construction must supply
 * them, and only profile may be null.
 */
data class CreatorAcademyBean(
    var id: String = "",
    var region: String = "",
    var type: Int = 1,
    var title: String = "",
    var desc: String = "",
    var author_name: String = "",
    var author_icon: String = "",
    var portrait: String = "",
    var img_text_link: String = "",
    var video: String = "",
    var score: Int = 0,
    var duration: String = "",
    var created_at: Long = 0L,
    var view_count: Long = 0L,
    var uid: String,
    var profile: UserInfo?,
    var like_count: Int,
    var liked: Boolean
) : BaseBean
