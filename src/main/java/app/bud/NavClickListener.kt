package app.bud

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import com.cyrerio.uni.business.timeline.MyDraftsActivity

/**
 * Mode 0 ignores clicks, and any other value opens drafts with worlds shown.
 */
class NavClickListener(private val mode: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        // Do nothing.
      }
      else -> {
        view.context.startActivity(Intent(view.context, MyDraftsActivity::class.java).apply {
          putExtra("show_world", true)
        })
        TrackEvent.EventFactory.clickEvent("me").setSubPageName("world").setPageElement("draft").track()
      }
    }
  }
}
