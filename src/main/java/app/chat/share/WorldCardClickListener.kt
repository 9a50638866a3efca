/*
 * Opens the invited work's world detail route when the image is tapped, and ignores further taps
 * on that image for 500 ms.
 */
package app.chat.share

import android.view.View
import android.widget.ImageView
import com.cyrerio.uni.business.chat.message.UniCoWorkerInviteMessage.CoWorkerInviteBean
import router.buildUri

class WorldCardClickListener(private val view: ImageView, private val bean: CoWorkerInviteBean) : View.OnClickListener {
    override fun onClick(v: View) {
        view.apply {
            if (isClickable) {
                // Turning clickability off before routing makes a second tap inside 500 ms fail
                // the check above.
                isClickable = false
                buildUri("/world/detail?id=${bean.work.id}").d(null, null)
                postDelayed({ isClickable = true }, 500)
            }
        }
    }
}
