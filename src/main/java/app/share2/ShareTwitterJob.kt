/*
 * Loads the entity's icon and nickname through the picture manager and returns the resulting Uri.
 */
package app.share2

import android.net.Uri
import app.bud.util.getIconUrl
import app.media.image.UniPictureManager as PictureManager
import com.cyrerio.UniApp
import com.cyrerio.uni.business.home.entity.BudEntity

class ShareTwitterJob(
        private val entity: BudEntity?
) {
    suspend fun run(): Uri? {
        // The entity must be non-null here: the !! throws otherwise, and a missing nickname
        // becomes an empty string.
        return PictureManager.loadBitmapSuspend(
                UniApp.application,
                entity!!.getIconUrl(true),
                (entity.profile?.nickname ?: "")
        )
    }
}
