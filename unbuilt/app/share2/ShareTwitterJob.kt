package app.share2

import app.bud.util.getIconUrl
import app.media.image.PictureManager
import com.cyrerio.UniApp
import com.cyrerio.uni.business.home.entity.BudEntity

class ShareTwitterJob(
        private val entity: BudEntity?
) {
    suspend fun run(): Any? {
        return PictureManager.loadBitmapSuspend(
                UniApp.application,
                entity!!.getIconUrl(true),
                (entity.profile?.nickname ?: "")
        )
    }
}
