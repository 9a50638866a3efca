/*
 * Treats a quick press and release on the chat view as a tap and forwards it to the chat overlay,
 * timing from the last ACTION_DOWN.
 */
package party.chat.ui2

import android.view.MotionEvent
import android.view.View
import com.cyrerio.uni.business.party.partyactivity.view.PartyChatLayout

class ChatTouchListener(private val layout: PartyChatLayout): View.OnTouchListener {
    private var lastTouchTime: Long = 0
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_UP -> {
                // 按下到抬起不足600ms视为点击
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastTouchTime < 600) {
                    layout.binding.chatOverlay.onTap()
                }
            }
            MotionEvent.ACTION_DOWN -> lastTouchTime = System.currentTimeMillis()
        }
        // Returning false leaves the event to the view's own touch handling.
        return false
    }
}
