/*
 * Converts an untyped map into a UserInfo by serializing it to JSON with Gson and parsing it back,
 * so map keys fill matching fields.
 */
package app.userinfo2

import com.google.gson.Gson
import com.cyrerio.uni.business.login.entity.UserInfo

class UserInfoMapper : app.user.mapping.UserInfoMapper<UserInfo> {
    override fun getType() = UserInfo::class.java
    override fun toUserInfo(content: Map<*, *>): UserInfo {
        val userInfoString = Gson().toJson(content)
        return Gson().fromJson(userInfoString, UserInfo::class.java)
    }
}
