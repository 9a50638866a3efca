/*
 * Handles item clicks from unrelated screens with one View.OnClickListener that keeps a flag and
 * two untyped parameters. onClick casts the parameters to the types the flag's branch expects. The
 * branches remove a feedback video, open an explore category list, open a feature detail screen,
 * return a chosen country code to the calling activity, or hand a user to the friends adapter's
 * callback. A flag paired with parameters of the wrong types throws ClassCastException on click.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import analytics.TrackEvent
import app.bud.WorldFeatureAdapter
import app.explore.ExploreListFragment
import app.world.FriendsAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.ExploreMoreListActivity2
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.ExploreResultItem
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.login.country.CountrySelectActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import divider.CountryRepository.Country as CountryInfo

class ItemClickListener(
    val flag: Int,
    val param1: Any,
    val param2: Any
) : View.OnClickListener {

    // flag selects which screen the captured objects belong to
    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                val adapter = param1 as FeedbackVideoAdapter
                val holderTemp = param2 as BaseViewHolder
                val position = holderTemp.adapterPosition
                // A holder no longer bound reports RecyclerView.NO_POSITION (-1), and returning
                // here keeps removeAt from receiving a negative index.
                if (position < 0) return
                adapter.removeAt(position)
                // Removing the only video empties the list, so UniMediaFile(null, true) is
                // appended and the list again holds one row.
                if (adapter.data.isEmpty()) {
                    adapter.addData(UniMediaFile(null, true))
                }
                holderTemp.adapterPosition
                // onClear runs after the list is updated, on every removal that passes the
                // position check.
                adapter.onItemClickListener.onClear()
            }
            1 -> {
                val fragment = param1 as ExploreListFragment
                val item = param2 as ExploreResultItem
                // The category's classify_name travels to the list screen as the "label" extra and
                // is also logged as sort_name.
                val intent = Intent(fragment.getContext(), ExploreMoreListActivity2::class.java)
                intent.putExtra("label", item.classify_name)
                fragment.startActivity(intent)

                val event = TrackEvent("click")
                event.setPageName("world")
                event.setSubPageName("explore")
                event.putString("campaign", "world")
                event.setPageElement("explore_album")
                event.putString("sort_name", item.classify_name)
                event.track()
            }
            2 -> {
                val adapter = param1 as WorldFeatureAdapter
                val budEntity = param2 as BudEntity
                val intent = Intent(adapter.context, FeatureDetailActivity::class.java)
                // from_page and source both take the adapter's formPage value.
                intent.putExtra("data", budEntity)
                val fromPage = adapter.formPage
                intent.putExtra("from_page", fromPage)
                intent.putExtra("source", fromPage)
                val worldId = adapter.worldId
                intent.putExtra("world_id", worldId)
                adapter.context.startActivity(intent)

                // The event's page is the same formPage value sent with the intent.
                val event = TrackEvent("click", fromPage).putString("campaign", "model")
                event.putString("world_id", worldId)
                event.putString("model_id", budEntity.id)
                event.putString("creator_id", "creator_id")
                // indexOf gives the entity's position in the adapter's data, or -1 when it is not
                // in the list.
                event.putInt(adapter.data.indexOf(budEntity), "idx").putString("page_element", "model_cover_click").track()
            }
            3 -> {
                val country = param1 as CountryInfo
                val activity = param2 as CountrySelectActivity
                val intent = Intent()
                // The country code goes back under "data". setResult must come before finish so
                // the caller receives RESULT_OK with it.
                intent.putExtra("data", country.code)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> {
                // Every flag other than 0 through 3 lands here, so any unknown flag is treated as
                // a friends-list click.
                val adapter = param1 as FriendsAdapter
                val userInfo = param2 as UserInfo
                adapter.clickCallback.onItemClick(userInfo)
            }
        }
    }
}
