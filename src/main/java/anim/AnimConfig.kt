package anim

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Where the downloaded like icons and animations (LikeResBean: ic_like_selected, ic_like_anim,
 * ...) are kept: files/anim_res/<name> of the app. A name that was never downloaded gives "", and
 * the callers fall back to the bundled drawables and assets.
 */
object AnimConfig {

    fun getAnimPath(name: String): String {
        val file = File(File(Utils.getApp().filesDir, "anim_res"), name)
        return if (file.isFile) file.absolutePath else ""
    }
}
