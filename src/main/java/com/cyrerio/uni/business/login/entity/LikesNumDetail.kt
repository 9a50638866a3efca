/*
 * Splits likes into game, asset and feed counts, each defaulting to zero.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class LikesNumDetail(
    val game_like_num: Int = 0,
    val asset_like_num: Int = 0,
    val feed_like_num: Int = 0
): BaseBean
