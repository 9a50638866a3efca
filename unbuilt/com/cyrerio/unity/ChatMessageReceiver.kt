package com.cyrerio.unity

import com.cyrerio.uni.business.chat.ipc.ChatIpc
import com.cyrerio.unity.UnityTestActivity.Companion.TAG
import logging.AppLogger

class ChatMessageReceiver:ChatIpc.Receiver(){

    /**
     * Only logs the message and keeps nothing, so it can be registered more than once.
     */
    override fun onReceived(message: String) {
        AppLogger.d(TAG, "onReceived "+message)
    }
}
