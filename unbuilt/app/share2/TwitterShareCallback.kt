package app.share2

import android.net.Uri
import app.share.SharePlatform
import app.share.UniShare
import com.cyrerio.uni.business.home.entity.BudEntity

class TwitterShareCallback(
        private val uri: Uri,
        private val entity: BudEntity,
        private val callback: (() -> Unit)?
) : (ShareDialog.Companion) -> Unit {
    override fun invoke(it: ShareDialog.Companion) {
        // The share result is passed to reporting whatever it is, then the optional callback
        // always runs.
        val result = UniShare.shareImage(uri, SharePlatform.TWITTER, entity)
        ShareDialog.reportShare(result, "twitter", entity)
        callback?.invoke()
    }
}
