/*
 * Opens the user's own party room when the card is tapped, routing "/party/room" with the room id
 * and source "self_room". It then blocks repeat taps for 500 ms through the layout's clickable
 * flag.
 */
package app.party2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrerio.uni.business.party.bean.MyPartyResult
import router.buildUri

class SelfRoomClickListener(
    private val layout: ConstraintLayout,
    private val result: MyPartyResult
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (layout.isClickable) {
            layout.isClickable = false
            buildUri("/party/room").b("id", result.party_info!!.id)
                .b("source", "self_room")
                .d(null, null)
            layout.postDelayed({ layout.isClickable = true }, 500)
        }
    }
}
