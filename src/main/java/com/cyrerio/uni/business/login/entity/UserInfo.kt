/*
 * Holds a user profile with counts, relations, badges and online state; every field has a default,
 * so an empty instance can be built. It also acts as a list row with a fixed item type. It can
 * build an avatar URL from its id and version fields, and it can turn itself into a generic map
 * through a Gson round trip.
 */
package com.cyrerio.uni.business.login.entity

import app.bud.util.UrlConstants
import com.google.gson.reflect.TypeToken
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.home.entity.BudEntity
import com.google.gson.Gson as JsonParser
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

data class UserInfo(
    var uid: String? = "",
    var rtc_uid: Int = 0,
    var avatar: String? = "",
    var portrait: String = "",
    var bio: String = "",
    var birthday: String? = "",
    var gender: String? = "",
    var token: String = "",
    var nickname: String? = "",
    var rongcloud_token: String = "",
    var age: Int = 0,
    var follower: Int = 0,
    var following: Int = 0,
    var followed: Boolean = false,
    var following_me: Boolean = false,
    var blocked: Boolean = false,
    var blocked_me: Boolean = false,
    val active_info: ActiveInfo = ActiveInfo(0, ""),
    val online: Boolean = false,
    var budid: String = "",
    var follow_num: Int = 0,
    var followed_num: Int = 0,
    var visited_num: Int = 0,
    var friends_num: Int = 0,
    var bud_list: List<BudEntity> = listOf(),
    var new_badges: List<String> = listOf(),
    var badges: List<Badge> = listOf(),
    var collected: Boolean = false,
    var region: String = "",
    var title: String? = "",
    var authority: Int = 0,
    var friended: Boolean = false,
    var create_time: Long = 0,
    var verif: VerifBean = VerifBean(),
    var model_published_num: Int = 0,
    var world_published_num: Int = 0,
    var work_num: Int = 0,
    var world_num: Int = 0,
    var model_private_num: Int = 0,
    var fans_invisible: Int = 0,
    var guestid: String = "",
    var deleted: Int = 0,
    var user_type: Int = 0,
    var last_im_msg: String = "",
    var last_im_msg_time: Long = 0,
    var online_info: Online? = null,
    var social_links: MutableMap<String, String?> = mutableMapOf(),
    var is_uni_account: Int = 0,
    var is_selected: Boolean = false,
    var force_selected: Boolean = false,
    var inviting: Boolean = false,
    var coworker: Boolean = false,
    var is_add: Boolean = false,
    var banned: Int = 0,
    var lifting_time: Long = 0,
    var identity: Int = 0,
    var cur_party_id: String = ""
) : BaseBean, ItemTypeProvider {

    // Fixed at 10000 for every instance, so any adapter keyed on item type gives all users the
    // same row layout.
    override val itemType: Int
        get() = 10000

    // Checks in order: uid already a URL, then portrait, then avatar, then a bare avatar path; a
    // null uid or avatar counts as empty. Example: uid "42" with portrait "7" gives
    // portraitBaseUrl + "42.png?v=7".
    fun avatarUrl(): String {
        val uid = uid ?: ""
        val avatar = avatar ?: ""
        val portrait = portrait
        return when {
            uid.startsWith("http") -> uid
            portrait.isNotEmpty() -> "${UrlConstants.portraitBaseUrl}$uid.png?v=$portrait"
            avatar.isNotEmpty() -> "${UrlConstants.avatarBaseUrl}$uid.png?v=$avatar"
            else -> "${UrlConstants.avatarBaseUrl}$uid.png"
        }
    }

    /**
     * 把用户信息转为Map
     */
    fun userInfoToMap(): Map<String, Any> {
        // Serialises to JSON and parses it back as a map. With Gson's defaults, null fields such
        // as online_info are left out, and numbers such as age come back as Double rather than
        // Int.
        val jsonParser = JsonParser()
        val json = jsonParser.toJson(this)

        return jsonParser.fromJson(
            json,
            TypeToken.get(object : TypeToken<Map<String, Any>>() {}.type)
        ) as Map<String, Any>
    }
}
