// Stand-in for the Tencent VAP animation player's view (not served by Maven Central): a plain view that
// takes the calls the badge dialogs make and renders nothing.
package com.tencent.qgame.animplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import anim.ScaleType
import java.io.File

class AnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var playing: File? = null

    /** The player's animation and config states; a dialog marks them released when it goes away. */
    val player = Player()

    class Player {
        var animState: State? = State()
        var configState: State? = State()
    }

    class State {
        var released = false
    }

    fun setScaleType(type: ScaleType) {}

    fun setLoop(playLoop: Int) {}

    fun startPlay(file: File) {
        playing = file
    }

    fun stopPlay() {
        playing = null
    }

    fun isRunning(): Boolean = playing != null
}
