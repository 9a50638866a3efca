package app.unity

import com.blankj.utilcode.util.ResourceUtils
import com.cyrerio.unity.UniResource

class BadgeMp4Initializer (private val badgePath:String){

    /**
     * UniResource.badgePath is set only if ResourceUtils.copyFileFromAssets returns without throwing.
     */
    fun initialize() {
        ResourceUtils.copyFileFromAssets("badge.mp4", badgePath)
        UniResource.badgePath = badgePath
    }
}
