/*
 * Passes a successful result's data to ShareToInstagramAction.
 */
package app.im.chat

import app.network.support.Result
import app.network.support.onSuccess

object ChatGroupResultCallback : (Result<*>) -> Unit {
    override operator fun invoke(res: Result<*>) {
        res.onSuccess(ShareToInstagramAction)
    }
}
