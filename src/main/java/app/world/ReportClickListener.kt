package app.world

import android.view.View
import app.timeline.ui.ExplorerCallbackImpl
import com.valdator.app.component.explorer.Explorer
import com.cyrerio.uni.business.timeline.ReportActivity

class ReportClickListener(val owner: ReportHost) : View.OnClickListener {
    override fun onClick(v: View) {
        // The host activity must be a ReportActivity, or this cast throws.
        val context = owner.host.activity as ReportActivity
        // Opens the explorer for a single pick; the result returns with request code 500
        Explorer.request = Explorer.Request()
        Explorer.request!!.spanCount(3).pickCount(1).setDataTrack(ExplorerCallbackImpl()).pickMode(1).start(500, context)
    }

}
