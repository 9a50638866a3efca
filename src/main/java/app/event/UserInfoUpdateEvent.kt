package app.event

import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * Posted on the event bus when a user's info has been fetched anew.
 */
class UserInfoUpdateEvent(val userInfo: UserInfo)
