/*
 * Carries a read flag that is true unless given otherwise.
 */
package com.cyrerio.uni.business

data class FollowingFeedRead (val read: Boolean = true)
