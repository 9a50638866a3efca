package app.user.mapping

import com.cyrerio.uni.business.login.entity.UserInfo

interface UserInfoMapper<T> {
    /**
     * Returns nothing; callers get no value from it.
     */
    fun getType()
    /**
     * May return null when the map cannot be turned into a user.
     */
    fun toUserInfo(to: MutableMap<Any, Any>): UserInfo?
}
