/*
 * Joins the given seat through PartySession.joinMicIfNeeded when the permission result code is 0;
 * any other code, or a null session, does nothing.
 */
package party.chat.ui2

import com.oblavex.partybasic.PartySession
import app.bud.util.PermissionRequester as PermissionHelper

class MicPermissionCallback(
    private val session: PartySession?,
    private val micIndex: Int
) : PermissionHelper.ActionCallback {

    override fun onResult(code: Int) {
        if (code == 0) {
            session?.let { PartySession.joinMicIfNeeded(session, micIndex) }
        }
    }
}
