/*
 * Opens a world's detail screen when a search result is tapped, or refuses if the current user may
 * not enter it. Entry is allowed for the owner and for a user with authority 4; anyone else may
 * enter only a published bud. A refusal sends a private_game event and passes the private-world
 * string to copyToClipboard. An allowed tap sends a world_cover_click event with the position and
 * search context, then starts GameDetailActivity carrying the bud, the search id and the content.
 */
package search

import android.content.Intent
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import ui.callbacks.BudPositionListener

class WorldItemClickListener(private val fragment: SearchFragment) : BudPositionListener {
	override fun onBudPosition(bud: BudEntity, position: Int) {
		val isCanEnter = if (bud.profile?.uid != LoginModel.userInfo.uid) {
			if (!LoginModel.userInfo.hasAuthority(4)) {
				bud.isPublished
			} else {
				true
			}
		} else {
			true
		}
		if (!isCanEnter) {
			TrackEvent("tech", "private_game", "adapter").let { th ->
				th.putString("bud_id", bud.id)
				th.putInt(bud._private, "bud_private")
				th.track()
			}
			fragment.getString(R.string.this_world_is_private_now).copyToClipboard()
			return
		}
		TrackEvent("click").apply {
			setPageName("search_list")
			setPageElement("world_cover_click")
			putString("sub_page_name", "work")
			putString("world_id", bud.id)
			putInt(position, "idx")
			putString("tab", "world")
			putString("area", LoginModel.userInfo.region)
			// is_filter is true whenever the fragment's sort order is anything other than DEFAULT.
			putBoolean("is_filter", fragment.sortOrder != SortOrder.DEFAULT)
			putString("content", fragment.searchTarget)
			putLong(fragment.searchId, "search_id")
			putInt(bud.act_num, "play_counts")
			track()
		}
		val intent = Intent(fragment.context, GameDetailActivity::class.java)
		intent.putExtra("data", bud)
		intent.putExtra("from_page", "search")
		intent.putExtra("source", "search")
		intent.putExtra("from_tab", "world")
		intent.putExtra("search_id", fragment.searchId)
		intent.putExtra("content", fragment.searchTarget)
		fragment.context?.startActivity(intent)
	}
}
