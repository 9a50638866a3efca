package app.share2

import android.net.Uri
import app.bud.util.getIconUrl
import app.media.image.UniPictureManager as PictureManager
import com.cyrerio.UniApp
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * Instagram分享任务（加载分享图片）
 */
class ShareInsJob(
    private val entity: BudEntity?
) {
    /**
     * Throws if entity is null. Returns the saved watermarked image's Uri, or null when loading
     * or saving fails.
     */
    suspend fun run(): Uri? {
        val context = UniApp.ContextHolder.getApplication()
        
        // 加载分享图片
        val imageUrl = entity!!.getIconUrl(true)
        // An empty string stands in for a missing nickname.
        val userName = entity.profile?.nickname ?: ""
        return PictureManager.loadBitmapSuspend(context, imageUrl, userName)
    }
}
