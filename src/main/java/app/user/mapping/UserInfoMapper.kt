package app.user.mapping

import com.cyrerio.uni.business.login.entity.UserInfo

interface UserInfoMapper<T> {
    /**
     * The class of the user objects this mapper builds.
     */
    fun getType(): Class<T>
    /**
     * May return null when the map cannot be turned into a user.
     */
    fun toUserInfo(content: Map<*, *>): UserInfo?
}
