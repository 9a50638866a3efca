package app.im.chat

import app.network.support.Result
import network.onSuccess

/**
 * Only a successful Result is acted on; other results are dropped without any handling here.
 */
internal object ResponseHandler : (Result<*>) -> Unit {
    override fun invoke(res: Result<*>) {
        res.onSuccess(GroupInfoRefreshCallback.instance)
    }
}
