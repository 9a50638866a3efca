/*
 * Value object for a follow reminder's payload, with equality and hash over id, from and info.
 */
package app.follow

import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * 关注提醒携带的数据
 */
class FollowExtra(val info: UserInfo, val id: Long, val from: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FollowExtra) {
            return false
        }
        return id == other.id && from == other.from && info == other.info
    }

    override fun hashCode(): Int {
        // With id 2 and from 6 this gives 2*31+6 = 68, then 68*31 plus the hash of info.
        var result = id.hashCode()
        result = result * 31 + from
        return result * 31 + info.hashCode()
    }

    override fun toString(): String = "FollowExtra(id=$id, from=$from, info=$info)"
}
