package com.cyrerio.uni.business.chat.notification

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.config2.AppConfigManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation

/**
 * The customer service button of the activity screen: opens the private chat with the official
 * account (the same account, and the same fallback id, as the chat's FAQ answers).
 */
class ActivityListClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val officialid = if (!TextUtils.isEmpty(AppConfigManager.config.officialid)) {
            AppConfigManager.config.officialid
        } else "SH5X8SD"
        RouteUtils.routeToConversationActivity(v.context, Conversation.ConversationType.PRIVATE, officialid, Bundle.EMPTY)
    }
}
