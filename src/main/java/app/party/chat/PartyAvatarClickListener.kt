/*
 * On an avatar click, shows the party chat overlay and then makes the avatar unclickable for 500
 * ms. During that time further taps do nothing. AvatarClickReenableTask, posted on the same view,
 * restores clickability afterwards.
 */
package app.party.chat

import android.view.View
import app.ui.binding.PartyChatBinding
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarLayout

class PartyAvatarClickListener(
    private val view: PartyAvatarLayout,
    private val host: PartyChatFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            (host.binding as PartyChatBinding).chatOverlay.show()
            view.postDelayed(AvatarClickReenableTask(view), 500L)
        }
    }

    class AvatarClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
