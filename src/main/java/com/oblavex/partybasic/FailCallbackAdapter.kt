/*
 * Bridges ChatManager user-info callbacks to the session: each onUserInfoChanged result goes, with
 * session and callback, into a JoinRoomTask run by TaskExecutor.
 */
package com.oblavex.partybasic

import app.party3.JoinRoomTask
import app.realtime.ChatManager
import app.task.TaskExecutor

class FailCallbackAdapter(session: PartySession, callback: PartySession.SessionCallback) : ChatManager.UserInfoListener {

    private val session = session
    private val callback = callback

    override fun onUserInfoChanged(errorCode: Int, msg: String) {
        TaskExecutor.execute(JoinRoomTask(session, errorCode, callback, msg))
    }
}
