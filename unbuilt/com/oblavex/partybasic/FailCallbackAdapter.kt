package com.oblavex.partybasic

import app.party3.FailEvent
import app.realtime.ChatManager
import app.util.UiThreadExecutor

class FailCallbackAdapter(session: PartySession, callback: PartySession.SessionCallback) : ChatManager.UserInfoListener {

    private val session = session
    private val callback = callback

    /**
     * Failures are handed to the UI thread, so callback runs there instead of on the calling
     * thread.
     */
    override fun onUserInfoChanged(errorCode: Int, msg: String) {
        UiThreadExecutor.post(FailEvent(session, errorCode, callback, msg))
    }
}
