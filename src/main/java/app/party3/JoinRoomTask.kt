/*
 * Handles the outcome of a room join. On success it notifies the callback, schedules heartbeat and
 * delayed tasks, loads the room's mic state and queued events, reports the connection source and
 * starts collecting chat messages on the main thread. On failure it passes the code and detail to
 * the callback.
 */
package app.party3

import app.party.toMicStatusMap
import app.party4.PartyDelayedTask
import app.rtm.RtmMessagePreHandler
import com.oblavex.partybasic.PartySession
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class JoinRoomTask(
    private val session: PartySession,
    private val resultCode: Int,
    private val callback: PartySession.SessionCallback,
    private val errorDetail: String
) : Runnable {

    override fun run() {
        System.currentTimeMillis()
        // Zero is the only success code; every other value, negatives included, goes to onFail.
        if (resultCode == 0) {
            callback.onSuccess()
            session.mainHandler.postDelayed(session.heartbeatTask, 30000)
            run {
                val task = session.lazyHeartbeat.value
                // Both delayed tasks, at 2 and 5 minutes (120000 and 300000 ms), are posted to the
                // handler taken from session.lazyHeartbeat.
                val delayedTask = PartyDelayedTask(TimeUnit.MINUTES.toMillis(2))
                task.handler.postDelayed(delayedTask, delayedTask.delayMillis)
            }
            run {
                val task = session.lazyHeartbeat.value
                val delayedTask = PartyDelayedTask(TimeUnit.MINUTES.toMillis(5))
                task.handler.postDelayed(delayedTask, delayedTask.delayMillis)
            }
            val appTask = session.room
            session.updateMicList(appTask.mic_info.toMicStatusMap())
            // Events already queued in the room are pre-handled in list order, before message
            // collection starts below.
            for (event in appTask.events) {
                RtmMessagePreHandler.preHandle(event)
            }
            session.connection.reportSource()
            session.launch(Dispatchers.Main) { MessageEmitterJob(session).run() }
        } else {
            // For example, resultCode 5 with errorDetail "timeout" gives "Join Error ->
            // timeout[5]".
            callback.onFail(resultCode, "Join Error -> $errorDetail[${resultCode}]")
        }
    }
}
