/*
 * Handles the outcome of connecting to the IM client. On success, it registers the logged-in user
 * from LoginModel as the kit's current user, with uid, nickname, an avatar URI from IMRepository,
 * and the full profile serialized as JSON in extra. It then stores has_connect_rong as true. The
 * database-open and error callbacks do nothing.
 */
package app.im.chat

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import com.cyrerio.uni.business.login.LoginModel
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo

class RongConnectCallback : RongIMClient.ConnectCallback() {
    override fun onDatabaseOpened(databaseOpenStatus: RongIMClient.DatabaseOpenStatus?) {

    }

    override fun onSuccess(s: String?) {
        AppLogger.log("IMModel", "$s-> Login success~!");

        val userInfoManager = RongUserInfoManager.getInstance()
        val currentUserInfo =
            UserInfo(
                LoginModel.userInfo.uid,
                LoginModel.userInfo.nickname,
                IMRepository.buildAvatarUri(LoginModel.userInfo)
            )
        currentUserInfo.extra =
            JsonUtil.gson.toJson(LoginModel.userInfo)
        userInfoManager.currentUserInfo = currentUserInfo
        // The flag is written only after the current user is set, and nothing here resets it on
        // error.
        KvUtil.putBoolean2("has_connect_rong", true)
    }

    override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {

    }
}
