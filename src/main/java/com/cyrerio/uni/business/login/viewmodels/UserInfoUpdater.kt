/*
 * Applies a successful profile save to the locally held user. Only keys present in the sent map
 * overwrite fields of LoginModel.userInfo, and the user is then saved and posted to
 * updatedUserInfo.
 */
package com.cyrerio.uni.business.login.viewmodels

import com.cyrerio.uni.business.login.LoginModel

class UserInfoUpdater(
    private val map: Map<String, Any?>,
    private val model: LoginViewModel
) : (Any) -> Unit {

    override fun invoke(any: Any) {
        LoginModel.apply {
            userInfo.apply {
                if (map.containsKey("nickname")) {
                    // toString on a null map value stores the text "null", not an empty field.
                    nickname = map["nickname"].toString()
                }
                if (map.containsKey("birthday")) {
                    birthday = map["birthday"].toString()
                }
                if (map.containsKey("gender")) {
                    gender = map["gender"].toString()
                }
                if (map.containsKey("bio")) {
                    bio = map["bio"].toString()
                }
            }
            saveUserInfo(userInfo)
            model.updatedUserInfo.setValue(userInfo)
        }
    }
}
