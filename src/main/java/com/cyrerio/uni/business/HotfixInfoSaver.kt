/*
 * Function object that logs an UpdateInfo and stores it as JSON in the default MMKV under
 * unity_hotfix_info, replacing any earlier value.
 */
package com.cyrerio.uni.business

import com.tencent.mmkv.MMKV
import com.cyrerio.unity.update.UpdateInfo
import logging.AppLogger
import app.bud.util.JsonUtil

object HotfixInfoSaver : (UpdateInfo) -> Unit {
    override fun invoke(fullUpdate: UpdateInfo) {
        AppLogger.log("unity_hotfix_info", "fullUpdateInfo:$fullUpdate")
        MMKV.defaultMMKV().encode("unity_hotfix_info", JsonUtil.toJson(fullUpdate))
    }
}
