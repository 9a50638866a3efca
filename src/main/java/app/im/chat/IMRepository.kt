/*
 * Fetches group and member details from the server and writes them, along with user profiles, into
 * the chat kit's caches. A user refresh first derives an avatar Uri, which also replaces the kit's
 * current user when the uid is the logged-in one. It then fills the chat list's uid map, refreshes
 * the kit's user cache and posts an update event.
 */
package app.im.chat

import android.net.Uri
import app.bud.util.JsonUtil
import app.bud.util.UrlConstants
import app.event.UserInfoUpdateEvent
import app.network.support.ApiClient
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.ipc.ImMessageListener
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.GroupUserInfo
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo as RongUserInfo
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

object IMRepository {
    /**
     * Seen from Java as a plain static field; it starts null.
     */
    @JvmField
    var chatIpc: ImMessageListener? = null

    /**
     * 刷新群组信息
     */
    suspend fun refreshGroupInfo(groupId: String) {
        val response = ApiClient.api.create(LoginApi::class.java).getGroupInfo(groupId)
        val result = response.data
        // Only the name is cached, with an empty portrait Uri and no extra. Null data leaves the
        // cache as it was.
        if (result != null) {
            RongUserInfoManager.getInstance().refreshGroupInfoCache(Group(groupId, result.im_group_info.name, Uri.parse("")))
        }
    }

    /**
     * 刷新群成员信息
     */
    suspend fun refreshGroupUserInfo(groupId: String, userId: String) {
        val result = ApiClient.api.create(LoginApi::class.java).getGroupMemberInfo(groupId, userId).data
        if (result != null) {
            RongUserInfoManager.getInstance().refreshGroupUserInfoCache(GroupUserInfo(groupId, result.member_user_info.uid, result.member_user_info.nickname))
        }
    }

    /**
     * 构建头像Uri
     */
    fun buildAvatarUri(info: UserInfo): Uri {
        // The order of cases matters: deletion wins, then a portrait, then the avatar. For uid 42
        // with portrait "7" the result is portraitBaseUrl + "42.png?v=7". With neither a portrait
        // nor an avatar set, it is avatarBaseUrl + "42.png".
        val avatar = when {
            info.deleted == 2 -> Uri.parse(UrlConstants.avatarBaseUrl + "deleted.png")
            info.portrait.isNotEmpty() -> Uri.parse(UrlConstants.portraitBaseUrl + info.uid + ".png?v=" + info.portrait)
            info.avatar.isNullOrEmpty() -> Uri.parse(UrlConstants.avatarBaseUrl + info.uid + ".png")
            else -> Uri.parse(UrlConstants.avatarBaseUrl + info.uid + ".png?v=" + info.avatar)
        }

        // For the logged-in user this also replaces the kit's current user, keeping the original
        // nickname even when the account is deleted.
        if (LoginModel.isCurrentUser(info.uid ?: "")) {
            RongUserInfoManager.getInstance().setCurrentUserInfo(RongUserInfo(info.uid, info.nickname, avatar).also { it.extra = JsonUtil.toJson(info) })
            AppLogger.log("IMModel", "currentUserInfo: $avatar")
        }

        return avatar
    }

    /**
     * 刷新用户信息
     */
    fun refreshUser(info: UserInfo) {
        AppLogger.log("IMModel", "refreshUser: $info")

        val avatar = buildAvatarUri(info)
        // Accounts with deleted == 2 show a localized placeholder name instead of their own.
        val nickname = if (info.deleted == 2) UniApp.application.getString(R.string.account_deleted) else info.nickname

        val userInfo = RongUserInfo(info.uid, nickname, avatar)
        userInfo.extra = JsonUtil.toJson(info)
        // The chat tab's rows read the user from here (verified title, party avatar), so it is
        // in place before the cache refresh redraws them.
        info.uid?.let { ConversationListFragment.userInfoByUid[it] = info }
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo)
        // Screens showing this user (the chat's title) take the fresh info.
        EventBus.getDefault().post(UserInfoUpdateEvent(info))
    }
}
