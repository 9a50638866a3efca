/*
 * Shares the work's image to Facebook through UniShare, reports the outcome under "facebook", then
 * runs the optional callback; instances act as functions taking ShareActions.
 */
package app.share2

import android.net.Uri
import app.share.SharePlatform
import app.share.UniShare
import app.share2.ShareDialogFragment.ShareActions
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * Facebook分享：分享图片并上报结果
 */
class FacebookShareAction(
    private val uri: Uri?,
    private val entity: BudEntity,
    private val onComplete: (() -> Unit)?
) : (ShareActions) -> Unit {
    /**
     * The shareService argument is ignored; reporting calls the ShareActions companion directly.
     */
    override fun invoke(shareService: ShareActions) {
        val success = UniShare.shareImage(uri, SharePlatform.FACEBOOK, entity)
        ShareActions.reportShare(success, "facebook", entity)
        // Runs after reporting whatever the share result, so the caller is told of completion even
        // on failure.
        onComplete?.invoke()
    }
}
