package app.store

import app.im.chat.RongConnectCallback
import io.rong.imkit.RongIM

/**
 * The IM connection of the signed-in user.
 */
object IMModel {
    /** Connects the IM client with the user's token; RongConnectCallback handles the outcome. */
    @JvmStatic
    fun connectIM(token: String) {
        RongIM.connect(token, RongConnectCallback())
    }
}
