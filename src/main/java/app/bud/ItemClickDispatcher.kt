/*
 * Routes a click by kind. Kind 0 treats the payload as a BudEntity from a GameListAdapter card,
 * and kind 1 treats it as a CommentBean from a CommentViewHolder avatar; any other kind does
 * nothing. The constructor arguments must match the kind, or the casts throw ClassCastException.
 * Kind 0 stops at a private entity, opens GameDetailActivity for types 0 and 1, and otherwise
 * opens FeatureDetailActivity. Kind 1 logs the avatar click and opens the commenter's timeline.
 */
package app.bud

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics.TrackEvent
import androidx.recyclerview.widget.RecyclerView
import app.bud.util.hasAuthority
import app.bud.util.isOwner
import app.bud.util.isPublished
import app.bud.util.isStandardType
import app.ui4.copyToClipboard
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import moment.adapter.CommentViewHolder

class ItemClickDispatcher(
  private val payload: Any,
  private val owner: RecyclerView.Adapter<*>,
  private val target: Any,
  private val kind: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val entity = payload as BudEntity
        val adapter = owner as GameListAdapter
        val holder = target as BaseViewHolder
        // 点击世界封面图，提示私密世界不允许访问
        if (entity.profile?.uid != LoginModel.userInfo.uid && !LoginModel.userInfo.hasAuthority(4) && !entity.isPublished
        ) {
          TrackEvent("tech").putString(
            "page_element",
            "private_game"
          ).putString("page_name", "adapter").putString("bud_id", entity.id)
            .putInt(entity._private, "bud_private").track()
          copyToClipboard(adapter.context.getString(R.string.this_world_is_private_now))
          return
        }

        // Before the detail screen opens, the tab name and adapter.source are set from fromPage.
        // Because source is changed on the adapter itself, later clicks and impressions see the
        // new value.
        if (entity.type == 0 || entity.type == 1) {
          val pn: String? = adapter.fromPage
          var selectTabName = ""
          if (TextUtils.equals(adapter.fromPage, "world")) {
            selectTabName = "for you"
            // A source that already starts with the page name is kept, for example
            // "world_trending". Any other value, such as "for you", becomes "world_for you".
            adapter.source = if (adapter.source.startsWith(adapter.fromPage, false)) adapter.source else adapter.fromPage + "_for you"
          } else if (TextUtils.equals(adapter.fromPage, "visit_and_like")) {
            selectTabName = adapter.source
          } else if (TextUtils.equals(adapter.fromPage, "search_list")) {
            adapter.source = "search_list_world"
            selectTabName = "world"
          }
          val it = Intent(adapter.context, GameDetailActivity::class.java)
          it.putExtra("data", entity)
          it.putExtra("from_page", pn)
          it.putExtra("source", adapter.source)
          //select tab name
          it.putExtra("from_tab", selectTabName)
          adapter.context.startActivity(it)
          // A registered entityClickListener takes precedence, and the adapter's own click
          // tracking is skipped.
          if (adapter.entityClickListener != null) {
            adapter.entityClickListener!!.onEntityClick(entity)
          } else if (TextUtils.equals(pn, "world")) {
            TrackEvent("click").setPageElement("world_cover_click")
              .putString("page_name", "world")
              .putString("sub_page_name", selectTabName)
              .putString("campaign", "world")
              .putString("world_id", entity.id)
              .putInt(holder.adapterPosition, "idx")
              .putString("page_element", "world_cover_click")
              .track()
          } else if (TextUtils.equals(pn, "visit_and_like")
            || TextUtils.equals(pn, "search_list")
          ) {
            TrackEvent("click").setPageName(pn)
              .putString("sub_page_name", adapter.source)
              .putString("campaign", "world")
              .putString("world_id", entity.id)
              .putInt(adapter.data.indexOf(entity), "idx")
              .setPageElement("world_cover_click").track()
          }
        } else {
          // 功能类Bud
          val it = Intent(adapter.context, FeatureDetailActivity::class.java)
          it.putExtra("data", entity)
          // Feature entities always open with from_page set to "me", whatever page the click came
          // from.
          it.putExtra("from_page", "me")
          adapter.context.startActivity(it)
        }
      }

      1 -> {
        val model = payload as CommentBean
        val vh = owner as CommentViewHolder
        val context = target as Context
        val profile = model.profile
        TrackEvent("click").setPageName(vh.pageName)
          .putString("type", if (vh.entity?.let { isOwner(it) } == true) "me" else "profile")
          .putString(
            "sub_page_name",
            "model_detail"
          )
          .putString(
            "tab",
            "comments"
          )
          .putString("area", LoginModel.userInfo.region)
          .putString("campaign", "world")
          .setPageElement("avatar_click")
          .track()
        val intent = Intent(context, UserTimelineActivity::class.java)
        intent.putExtra("data", model.profile)
        intent.putExtra(
          "source",
          if (vh.entity?.isStandardType == true) "world_comment" else "model_comment")
        context.startActivity(intent)
      }
    }
  }
}
