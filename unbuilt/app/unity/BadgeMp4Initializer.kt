package app.unity

import androidx.activity.c0_2
import com.cyrerio.unity.UniResource

class BadgeMp4Initializer (private val badgePath:String){

    /**
     * UniResource.badgePath is set only if c0_2.m returns without throwing.
     */
    fun initialize() {
        c0_2.m("badge.mp4",badgePath)
        UniResource.badgePath = badgePath
    }
}
