/*
 * A share-sheet action that shares one image Uri to Twitter for an entity, reports the result,
 * then runs the optional callback.
 */
package app.share2

import android.net.Uri
import app.share.SharePlatform
import app.share.UniShare
import com.cyrerio.uni.business.home.entity.BudEntity

class TwitterShareCallback(
        private val uri: Uri,
        private val entity: BudEntity,
        private val callback: (() -> Unit)?
) : (ShareDialogFragment.ShareActions) -> Unit {
    /**
     * The given action is ignored, so every invocation shares the same uri.
     */
    override fun invoke(it: ShareDialogFragment.ShareActions) {
        val result = UniShare.shareImage(uri, SharePlatform.TWITTER, entity)
        ShareDialogFragment.reportShare(result, "twitter", entity)
        callback?.invoke()
    }
}
