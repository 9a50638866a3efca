package com.cyrerio.uni.business

import com.cyrerio.uni.business.chat.bean.ChatGroupInfo

/**
 * Posted on the event bus when a group chat is dismissed.
 */
class ChatGroupDismissEvent(val groupInfo: ChatGroupInfo)
