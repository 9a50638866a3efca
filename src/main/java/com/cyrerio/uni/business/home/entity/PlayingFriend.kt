package com.cyrerio.uni.business.home.entity

import androidx.annotation.Keep
import com.cyrerio.core.platform.BaseBean

/**
 * A friend with what they are playing now (LoadFriendPlaying): the friend's profile fields
 * (gender "boy" or "girl"), the line shown under the name, and the world they are in, or null
 * when they are in none.
 */
@Keep
data class PlayingFriend(
    val uid: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val portrait: String = "",
    val gender: String = "",
    val text: String = "",
    val playing: Playing? = null,
) : BaseBean
