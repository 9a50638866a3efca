/*
 * Pairs a nullable UserInfo profile with a Long time value; both are mutable.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class Editing(var profile: UserInfo? = null,var time:Long = 0):BaseBean
