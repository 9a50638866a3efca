package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * Keeps the logged-in user's published world and model counts up to date from a fresh profile
 * load (drafts' album button and the creator application read them); null data changes nothing.
 */
class WorkCountCallback(private val fragment: MeTimelineFragment) : (UserInfo?) -> Unit {
    override fun invoke(info: UserInfo?) {
        info ?: return
        LoginModel.userInfo.world_published_num = info.world_published_num
        LoginModel.userInfo.model_published_num = info.model_published_num
    }
}
