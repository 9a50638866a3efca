/*
 * Share callback that sends the image at uri to Instagram through UniShare. It reports the
 * returned status under "instagram" via the given ShareActions, then runs onComplete if it is
 * non-null.
 */
package app.share2

import android.net.Uri
import app.share.SharePlatform
import app.share.UniShare
import com.cyrerio.uni.business.home.entity.BudEntity

class InstagramShareAction(
    private val uri: Uri,
    private val bud: BudEntity,
    private val onComplete: (() -> Unit)?
) : (ShareDialogFragment.ShareActions) -> Unit {
    override fun invoke(shareActions: ShareDialogFragment.ShareActions) {
        val reportStatus = UniShare.shareImage(uri, SharePlatform.INSTAGRAM, bud)
        shareActions.reportShare(reportStatus, "instagram", bud)
        onComplete?.invoke()
    }
}
