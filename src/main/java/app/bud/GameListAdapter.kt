/*
 * Binds BudEntity items into half-width grid cards and logs one impression event per entity id.
 * convert fills in the name, author, likes, border and badge images, online count, up to three
 * friend avatars and a review toggle, and attaches click handlers. Those handlers read this
 * adapter's fromPage, source and listener fields, so changes to these fields affect later clicks
 * and impressions. addData drops incoming entities whose id is already in the list before it hands
 * them to the base class. onItemViewHolderCreated sets each item's width to half of the screen
 * width minus a 12dp gap.
 */
package app.bud

import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import adapter.multiitem.BaseListAdapter
import analytics.TrackEvent
import app.bud.util.hasAuthority
import app.bud.util.shouldShowRecreate
import app.events.ClickActionHandler
import app.im.chat.ClickListener
import app.ui.click.ClickDispatcher
import app.ui6.ColorResolver
import app.ui4.loadAvatarDefault
import app.ui4.loadBudImage
import app.ui4.loadThumbnail
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.ActivityCallback
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import java.math.BigDecimal

class GameListAdapter(fromPage: String, subPageName: String, listener: ActivityCallback?) :
  BaseListAdapter(R.layout.item_view_game, null) {

  val listener: OnEntityClickListener? = listener
  /**
   * When this is set, ItemClickDispatcher calls it after it opens the detail screen and skips its
   * own click tracking.
   */
  var entityClickListener: OnEntityClickListener? = null
  /**
   * DebouncedClickListener calls this on a review tap; if it is null, the tap only disables the
   * view for a short time.
   */
  var entityActionListener: OnEntityActionListener? = null

  @JvmField
  val fromPage: String = fromPage
  /**
   * This is mutable because ItemClickDispatcher rewrites it on clicks from the world and
   * search_list pages, and later impression events send the new value.
   */
  @JvmField
  var source: String = subPageName

  /**
   * 已曝光的Id
   */
  val impressedIds: MutableSet<String> = LinkedHashSet()
  /**
   * This is read once at construction, so convert can tell when the logged-in user has changed
   * since the adapter was built.
   */
  val selfUid: String = LoginModel.userInfo.uid.orEmpty()


  override fun convert(holder: BaseViewHolder, item: Any) {
    val em = item as BudEntity
    // If the author of an item has no nickname and the author is the current user, the login
    // nickname is copied into the entity, so later binds show it too.
    if (em.profile?.nickname.isNullOrEmpty() && (em.profile?.uid).equals(LoginModel.userInfo.uid, false)) {
      em.profile?.nickname = LoginModel.userInfo.nickname
    }
    holder.setText(R.id.game_tv_name, em.name)
      .setText(R.id.game_tv_author, em.profile?.nickname)
      .setText(R.id.game_tv_like_count, em.like_num.toString() + "")
    // 设置边框
    if (em.borders.isNullOrEmpty()) {
      holder.setGone(R.id.iv_border, true)
    } else {
      holder.setGone(R.id.iv_border, false)
      // Only the first border and first badge are shown. An empty list hides the view.
      Glide.with(context).load(em.borders!![0].pic_link).into(holder.getView<ImageView>(R.id.iv_border))
    }
    // 设置竞赛标签
    if (em.badges.isNullOrEmpty()) {
      holder.setGone(R.id.game_competition_badge, true)
    } else {
      holder.setGone(R.id.game_competition_badge, false)
      Glide.with(context).asBitmap().load(em.badges!![0].pic_link).into(holder.getView<ImageView>(R.id.game_competition_badge))
    }

    // 点赞
    holder.setGone(R.id.like_container, TextUtils.equals(fromPage, "me"))
    // 设置点赞数目,在数字大于0时显示
    holder.setVisible(R.id.game_tv_like_count, (em.like_num > 0))
    // 设置是否被点赞
    holder.getView<ImageView>(R.id.game_iv_like)
      .setImageResource(if (em.liked) R.mipmap.game_item_like else R.mipmap.game_item_unlike)
    // 设置点赞数目颜色
    holder.getView<TextView>(R.id.game_tv_like_count)
      .setTextColor(Color.parseColor(if (em.liked) "#FFD050" else "#696E7C"))
    holder.getView<LinearLayout>(R.id.like_container)
      .setOnClickListener(ClickActionHandler(1, this, em))

    // 背景图片
    holder.getView<CardView>(R.id.card_container)
    // If a different user has logged in since the adapter was created, the like area is hidden on
    // every card.
    if (selfUid != LoginModel.userInfo.uid) {
      holder.setGone(R.id.like_container, true)
    }
    
    holder.getView<ImageView>(R.id.game_iv_bg).loadBudImage(em, ImageView.ScaleType.CENTER_CROP, fromPage != "me", 8)
    // 添加点击事件
    holder.itemView.setOnClickListener(ItemClickDispatcher(em, this, holder, 0))
    // 翻新标记
    holder.setGone(R.id.game_recreate_badge, !em.shouldShowRecreate(false, false))
    // 更多
    holder.setGone(R.id.more, true)
    // The listener is still attached even though the view was just set to gone.
    holder.getView<View>(R.id.more).setOnClickListener(ClickListener(6, this, em))

    if (em.online_num > 0) {
      holder.setGone(R.id.online_num_container, false)
      // Exactly 1000 shows "1k" rather than "1.0k". Counts above 1000 are rounded up to one
      // decimal: 1234 gives 1.234, which becomes "1.3k".
      if (em.online_num == 1000) {
        holder.setText(R.id.tv_online_num, "1k")
      } else if (em.online_num > 1000) {
        holder.setText(R.id.tv_online_num, BigDecimal(em.online_num / 1000.0).setScale(1, 0).toString() + "k")
      } else {
        holder.setText(R.id.tv_online_num, em.online_num.toString())
      }
    } else {
      holder.setGone(R.id.online_num_container, true)
    }
    // 设置好友信息
    if (em.friend_list.isNullOrEmpty()) {
      holder.setGone(R.id.game_tv_author, false)
      holder.setGone(R.id.friends_ll, true)
    } else {
      holder.setGone(R.id.game_tv_author, true)
      holder.setGone(R.id.friends_ll, false)
      holder.setGone(R.id.avatar1, true)
      holder.setGone(R.id.avatar2, true)
      holder.setGone(R.id.avatar3, true)
      holder.setGone(R.id.friends_num_tv, true)
      holder.getView<View>(R.id.friends_ll).setOnClickListener(ClickDispatcher(4, this, em))
      if (em.friend_list!!.isNotEmpty()) {
        holder.setGone(R.id.avatar1, false)
        // An empty portrait falls back to the default avatar built from the uid and avatar values.
        if (em.friend_list!![0].portrait.length == 0) {
          holder.getView<ImageView>(R.id.avatar1)
            .loadAvatarDefault(em.friend_list!![0].uid, em.friend_list!![0].avatar, 12)
        } else {
          holder.getView<ImageView>(R.id.avatar1).loadThumbnail(em.friend_list!![0].uid, em.friend_list!![0].portrait)
        }
      }

      if (em.friend_list!!.size > 1) {
        holder.setGone(R.id.avatar2, false)
        if (em.friend_list!![1].portrait.length == 0) {
          holder.getView<ImageView>(R.id.avatar2)
            .loadAvatarDefault(em.friend_list!![1].uid, em.friend_list!![1].avatar, 12)
        } else {
          holder.getView<ImageView>(R.id.avatar2).loadThumbnail(em.friend_list!![1].uid, em.friend_list!![1].portrait)
        }
      }

      if (em.friend_list!!.size > 2) {
        holder.setGone(R.id.avatar3, false)
        if (em.friend_list!![2].portrait.length == 0) {
          holder.getView<ImageView>(R.id.avatar3)
            .loadAvatarDefault(em.friend_list!![2].uid, em.friend_list!![2].avatar, 12)
        } else {
          holder.getView<ImageView>(R.id.avatar3).loadThumbnail(em.friend_list!![2].uid, em.friend_list!![2].portrait)
        }
      }

      // Only three avatars fit, so the rest are counted: 5 friends show "+2", and 103 friends give
      // 100, which shows "99+".
      if (em.friend_list!!.size > 3) {
        holder.setGone(R.id.friends_num_tv, false)
        val moreFriendNum = em.friend_list!!.size - 3
        holder.setText(R.id.friends_num_tv, if (moreFriendNum < 100) "+$moreFriendNum" else "99+")
      }
    }
    //账号被删除
    em.profile?.run {
      // This runs after the friend block, so it changes the author text even when that view has
      // been hidden.
      if (deleted == 2) {
        holder.setText(R.id.game_tv_author, context.getString(R.string.account_deleted))
      }
    }
    // 社区审核
    holder.getView<TextView>(R.id.review_tv).let {
      // The toggle is shown only to users with authority 4, and never on the "create" or "me"
      // pages. Its selected state reflects whether reviewed equals 1.
      if (LoginModel.userInfo.hasAuthority(4) && fromPage != "create" && fromPage != "me") {
        it.visibility = View.VISIBLE
        it.isSelected = em.reviewed == 1
        it.setOnClickListener(DebouncedClickListener(it, this, em))
      } else {
        it.visibility = View.GONE
      }
    }

    val position = holder.adapterPosition
    // Each id is tracked only once for the life of this adapter instance, however often the card
    // is bound again. idx is the item's current index in data.
    if (!impressedIds.contains(em.id)) {
      if (TextUtils.equals(fromPage, "world")) {
        TrackEvent("impr").setPageName("world")
          .putString("sub_page_name", "for you")
          .putString("campaign", "world")
          .putString("world_id", em.id)
          .putInt(data.indexOf(em), "idx")
          .putString(
            "area", LoginModel.userInfo.region
          )
          .putString("page_element", "world_card")
          .track()
      } else if (TextUtils.equals(fromPage, "visit_and_like")) {
        TrackEvent("impr")
          .setPageName("visit_and_like")
          .putString("sub_page_name", source)
          .putString("campaign", "world")
          .putString("world_id", em.id)
          .putInt(data.indexOf(em), "idx")
          .putString(
            "area",
            LoginModel.userInfo.region
          )
          .putString("page_element", "world_card")
          .track()
      } else {
        TrackEvent("impr").setPageName(fromPage)
          .putString("sub_page_name", source)
          .putString("campaign", "world")
          .putString("world_id", em.id)
          .putInt(data.indexOf(em), "idx")
          .putString(
            "area", LoginModel.userInfo.region
          )
          .putString("page_element", "world_card")
          .track()
      }
      // The id is recorded after the event is sent, so the next bind of the same entity skips
      // tracking.
      impressedIds.add(em.id)
    }
  }

  override fun addData(newData: Collection<Any>) {
    // Each incoming item is compared against every existing item by id. Only items matching the
    // existing data are removed; duplicates inside newData itself are kept.
    if (newData.isNotEmpty()) {
      // 去除游戏列表中重复的游戏
      val temp1: MutableList<BudEntity?> = ArrayList()
      for (model0 in newData) {
        val model = model0 as BudEntity
        for (i in data.indices) {
          if (TextUtils.equals((data[i] as BudEntity).id, model.id)) {
            temp1.add(model)
            break
          }
        }
      }
      // The removal changes the caller's collection in place, and it runs only when that
      // collection is an ArrayList. Any other collection type is passed on unfiltered.
      if (temp1.isNotEmpty() && newData is ArrayList<*>) {
        for (m in temp1) {
          (newData as java.util.ArrayList<BudEntity?>).remove(m)
        }
      }
    }

    super.addData(newData)
  }

  interface OnEntityClickListener {
    /**
     * adapter item 点击事件
     *
     * @param model bean
     */
    fun onEntityClick(model: BudEntity)
  }

  interface OnEntityActionListener {
    fun onEntityAction(model: BudEntity)
  }


  override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
    val screenWidth = ColorResolver.screenWidth(viewHolder.itemView.context)
    // 12dp is converted to pixels and rounded: at density 3 this is 36.5, which becomes 36, so a
    // 1080px screen gives items (1080 - 36) / 2 = 522px wide.
    val itemSpacing = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    val newItemWidth = (screenWidth - itemSpacing) / 2

    val layoutParams: RecyclerView.LayoutParams = RecyclerView.LayoutParams(
      newItemWidth,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    viewHolder.itemView.layoutParams = layoutParams
  }
}
