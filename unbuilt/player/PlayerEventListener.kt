/*
 * Listens to player and list lifecycle events, but only onStop acts on them.
 */
package player

import android.view.MotionEvent
import playback.BaseListFragment
import video.PlayerState
import video.VapPlayer

class PlayerEventListener(val player: VapPlayer) : BaseListFragment {
    override fun onStart() {
    }

    override fun onStop() {
        // Stopping the player here is the only work; the other callbacks are empty.
        player.stop()
    }

    override fun onPause() {}

    override fun onDestroy() {}

    override fun onStateChanged(
        newState: PlayerState
    ) {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onTouch(ev: MotionEvent) {
    }
}
