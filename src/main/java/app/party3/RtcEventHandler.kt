/*
 * Adds one abstract remote-mute callback, keyed by string uid, to the Agora engine event handler.
 */
package app.party3

import io.agora.rtc.IRtcEngineEventHandler

abstract class RtcEventHandler : IRtcEngineEventHandler() {
    abstract fun onRemoteMuteChanged(uid: String, isMute: Boolean)
}
