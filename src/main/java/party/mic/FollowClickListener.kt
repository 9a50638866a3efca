/*
 * Handles taps on a follow control by disabling it and, unless the session's own user is host,
 * asking the chat model to flip the room's follow state and refreshing the dialog's follow view;
 * the nested runnable re-enables the control 500 ms later, so taps in between are dropped.
 */
package party.mic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblavex.partybasic.PartySession
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel

@QAPMInstrumented
class FollowClickListener(private val clickTarget: ConstraintLayout, private val session: PartySession, private val host: PartyInfoDialog) : View.OnClickListener{
    override fun onClick(v:View){
        QAPMActionInstrumentation.onClickEventEnter(v, this)

        clickTarget.let {
                // An unclickable target means the cooldown is still running, so the tap does
                // nothing.
                if (it.isClickable){
                it.isClickable = false

                if (!this.session.isSelfHost()) {
                    val chatModel = host.chatModel.value as PartyChatModel
                    val room = session.room
                    // Requests the opposite state: is_followed true sends false.
                    val follow = !room.is_followed
                    // Toggles the follow state of the room in the background
                    chatModel.followParty(room.id, follow)
                    this.host.updateFollowView()
                }
                it.postDelayed(ReenableFollowClickRunnable(it),500)
            }
        }
    QAPMActionInstrumentation.onClickEventExit()}
    class ReenableFollowClickRunnable(private val clickTarget: ConstraintLayout) : Runnable{
        override fun run() {
            clickTarget.isClickable = true
        }
    }
}
