/*
 * Opens the party room for a MyPartyResult when its layout is tapped, routing "/party/room" with
 * the room id. It then ignores further taps for 500 ms by toggling the layout's clickable flag.
 */
package app.party2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrerio.uni.business.party.bean.MyPartyResult
import router.buildUri

class PartyRoomClickListener(
    private val layout: ConstraintLayout,
    private val result: MyPartyResult
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (layout.isClickable) {
            layout.isClickable = false
            buildUri("/party/room").b("id", result.party_info!!.id)
                .d(null, null)
            layout.postDelayed({ layout.isClickable = true }, 500)
        }
    }
}
