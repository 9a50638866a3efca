package com.cyrerio.uni.business

import com.cyrerio.uni.business.chat.bean.ChatGroupInfo

/**
 * Posted on the event bus when a group chat is renamed; groupInfo carries the new name.
 */
class ChatGroupNameChangeEvent(val groupInfo: ChatGroupInfo)
