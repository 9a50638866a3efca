package search

import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * Called with the user picked from a search result; returns whether the pick was handled.
 */
typealias UserPickCallback = (UserInfo) -> Boolean
