package com.cyrerio.uni.business.home.utils

/**
 * One follow prompt shown to the user: when (id, in seconds), for whom (target_user), from which
 * source, and whether it was answered (status, 0 while unanswered).
 */
data class ShowInfo(
    val id: Long,
    val target_user: String,
    val from: Int,
    var status: Int = 0
)
