/*
 * Maps a party user's extra data through the mapper cached under "user_info", returning null when
 * none is cached or extra is empty.
 */
package party.user

import app.rtc.CallManager
import app.user.mapping.UserInfoMapper
import com.oblavex.partybasic.entity.PartyUserInfo

fun PartyUserInfo.convertUserInfo(): Any? {

    val mapper = CallManager.cache["user_info"] as UserInfoMapper<*>?

    return if (mapper != null && extra.isNotEmpty()) {
        mapper.toUserInfo(extra)
    } else {
        null
    }
}
