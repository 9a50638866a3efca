/*
 * Pairs an id with a followed flag; equality compares both values.
 */
package com.cyrerio.uni.business

data class FollowStatusChange(val id: String, val followed: Boolean)
