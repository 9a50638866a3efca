/*
 * Binds each row of the feature card layout to a BudEntity, picking one of three layouts: a draft
 * workspace card when the item is a DraftCardItem, a tutorial guider card when is_guider is set,
 * and a normal model card otherwise. Flags set on the adapter (draft mode, self view, hidden buy
 * count, page names) decide which views show and which impression event is sent. Clicks go to
 * separate listener classes that hold the adapter, so they can open the guide page or remove an
 * entry from data. reportedIds is shared across binds and keeps each entity id from being reported
 * more than once.
 */
package app.feature.model

import adapter.multiitem.BaseListAdapter
import analytics.TrackEvent
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.formatCount
import app.bud.util.getEffectiveVer
import app.bud.util.getStatusColor
import app.bud.util.getStatusText
import app.bud.util.hasAuthority
import app.bud.util.hasScripts
import app.bud.util.isOwner
import app.bud.util.isPublicVisible
import app.bud.util.shouldShowRecreate
import app.clicks.ClickDispatcher2
import app.ui6.ColorResolver
import app.ui.binding.FeatureCardBinding
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.DraftCardItem
import com.cyrerio.uni.business.login.LoginModel
import ui.callback.ItemActionListener

/**
 * Adapter for BudEntity card display.
 */
class BudCardAdapter(
    private val pageType: String?,
    val actionListener: BudActionListener?
) : BaseListAdapter(R.layout.item_view_feature, null) {

  fun interface BudActionListener {
    fun onAction(bud: BudEntity)
  }

  /**
   * Ids already reported by convert, in insertion order; an id is added after its first
   * impression, so rebinding the same row while scrolling sends nothing new.
   */
  val reportedIds = LinkedHashSet<String>()

  /**
   * When set, impressions go to this listener with the adapter position instead of the built-in
   * tracking events.
   */
  var adapterListener: ItemActionListener<BudEntity>? = null
  var extraListener: ItemActionListener<BudEntity>? = null
  var itemListener: BudActionListener? = null
  var moreListener: BudActionListener? = null
  /**
   * Turns on the status label on normal cards, hides the author and switches impressions to the
   * draft_model event.
   */
  var isDraftMode = false
  var isSelfView = false
  var showUpdateStatus = false
  var hideBuyCount = false
  var hideBadge = false
  var showAuthor = true
  /**
   * Set once the draft card impression has been sent, so that impression goes out only while this
   * is false.
   */
  var guideTracked = false
  var onEntityAction: ((BudEntity, Int) -> Unit)? = null
  var subPageName: String? = null
  /**
   * Category compared with CreateType.category to pick the tab key for store impressions.
   */
  var tabType: Int = 0
  var storePageName: String? = null

  /**
   * Appends a further page: drops incoming entities whose id already appears in the current list
   * before handing off to the base adapter. Matching uses TextUtils.equals, so two null ids count as equal. Removal only
   * happens when the incoming collection is a java.util.ArrayList; any other collection type is
   * passed through with duplicates kept.
   */
  override fun addData(newData: Collection<Any>) {
    // Example: with current ids a and b, an incoming ArrayList of b and c is trimmed to c before
    // being appended; an empty collection skips the scan.
    if (newData.isNotEmpty()) {
      val deleteList: MutableList<BudEntity> = ArrayList<BudEntity>()
      for (entity in newData as Collection<BudEntity>) {
        for (existing in data) {
          // The scan walks the whole current list for each incoming entity, so cost grows with
          // incoming size times current size.
          if (TextUtils.equals((existing as BudEntity).id, entity.id)) {
            deleteList.add(entity)
            break
          }
        }
      }
      if (deleteList.isNotEmpty() && newData is java.util.ArrayList<*>) {
        for (entity in deleteList) {
          (newData as java.util.ArrayList<BudEntity>).remove(entity)
        }
      }
    }
    // The rest is appended after the current data.
    super.addData(newData)
  }

  override fun convert(holder: BaseViewHolder, item: Any) {
    val entity = item as BudEntity

    // 获取 view binding
    val feature = FeatureCardBinding.bind(holder.itemView)
    // Draft cards take the early-return branch below; everything after it applies to real entities
    // only.
    val isDraftCard = entity is DraftCardItem

    // 获取所有需要操作的 View
    val moreBtn = feature.moreButton
    val buyContainer = feature.buyContainer
    val viewCount = feature.viewCount
    val draftView = feature.draftView
    val draftStatus = feature.draftStatus

    // 判断是否为草稿卡
    val isGuide = isDraftCard
    // The draft status label shows only for a non-draft card while isDraftMode is on.
    val type = if (!isGuide) if (isDraftMode) View.VISIBLE else View.GONE else View.GONE
    draftStatus.visibility = type

    // The draft card hides counts, author, buy and more controls, shows the draft previews and a
    // workspace title, and returns before any normal binding or reportedIds bookkeeping.
    if (isGuide) {
      draftView.visibility = View.VISIBLE
      viewCount.visibility = View.GONE
      feature.author.visibility = View.GONE
      buyContainer.visibility = View.GONE
      moreBtn.visibility = View.GONE
      draftStatus.visibility = View.GONE
      val draftCard = entity as DraftCardItem
      val featureCard = FeatureCardBinding.bind(holder.itemView)
      featureCard.draftView.setDraftData(draftCard.budList)
      featureCard.featureName.setText(R.string.workspace)
      val debounceClick = ClickDispatcher2(draftCard, 8)
      featureCard.root.setOnClickListener(debounceClick)
      // The draft impression reports the type of the first bud in budList.
      if (!guideTracked) {
        val event = TrackEvent.EventFactory.impressionEvent("me")
        event.setSubPageName("model")
        event.setPageElement("draft_card")
        event.putInt(
          draftCard.budList[0].type,
          "type"
        )
        event.track()
        guideTracked = true
        return
      }
      return
    }

    // Status text and color come from the entity's own helpers; the label's visibility was already
    // set above.
    draftStatus.setText(entity.getStatusText(context))
    draftStatus.setTextColor(entity.getStatusColor(context))

    // An added_ver of 0 offers no update; otherwise, for example, added_ver 2 with an effective
    // version of 3 marks the card updatable.
    val hasUpdate = if (entity.added_ver != 0) {
      entity.added_ver < entity.getEffectiveVer()
    } else {
      false
    }
    val updateStatus = feature.updateStatus
    updateStatus.setText(
      if (hasUpdate) {
        context.getString(R.string.updatable)
      } else {
        ""
      }
    )
    updateStatus.setTextColor(Color.parseColor("#44C52E"))

    // Visibility depends on the label text, so the label shows only when showUpdateStatus is on
    // and hasUpdate produced the updatable string.
    val shouldShowUpdate = showUpdateStatus && updateStatus.text.length > 0
    updateStatus.setVisibility(if (shouldShowUpdate) View.VISIBLE else View.GONE)

    // Rows are recycled, so views hidden by a draft card bound earlier into this row are restored
    // here.
    draftView.setVisibility(View.GONE)
    moreBtn.setVisibility(View.VISIBLE)
    buyContainer.setVisibility(View.VISIBLE)
    viewCount.visibility = View.GONE
    val bindFeature = FeatureCardBinding.bind(holder.itemView)
    val isGuider = entity.is_guider

    var createType: CreateType? = null
    // The guider card is a fixed tutorial tile: fixed image and title, counts and badges hidden,
    // and its own click, close and more handlers.
    if (isGuider) {
      holder.getView<ImageView>(R.id.feature_iv_bg).setImageResource(R.mipmap.model_guider_icon)
      holder.setText(
        R.id.feature_tv_name,
        UniApp.getApplication().getString(R.string.how_to_build_your_own_uni_model)
      )
      holder.setText(R.id.feature_tv_author, "")
      holder.setText(R.id.feature_tv_buy_count, "")
      holder.setGone(R.id.more, false)
      holder.setGone(R.id.buy_container, true)
      holder.setGone(R.id.feature_iv_delete, true)
      holder.setGone(R.id.shop, true)
      holder.setGone(R.id.close_icon, false)
      holder.setGone(R.id.play_icon, false)
      holder.setGone(R.id.game_recreate_badge, true)
      holder.setGone(R.id.game_script_badge, true)
      val itemView = holder.itemView
      itemView.setOnClickListener(GuideClickListener(itemView, this))
      val closeIcon = holder.getView<View>(R.id.close_icon)
      closeIcon.setOnClickListener(GuiderCloseListener(closeIcon, this, entity))
      val moreView = holder.getView<View>(R.id.more)
      moreView.setOnClickListener(GuideMoreClickListener(moreView))
      bindFeature.viewCount.visibility = View.GONE
    } else {
      // Owners see how many times the model was viewed and others see its collected count; either
      // line hides at zero.
      if (isOwner(entity)) {
        bindFeature.viewCount.setText(context.getString(R.string.num_viewed, entity.viewed_count.formatCount()))
        bindFeature.viewCount.setVisibility(if (entity.viewed_count > 0L) View.VISIBLE else View.GONE)
      } else {
        bindFeature.viewCount.setText(context.getString(R.string._collected, entity.act_num.formatCount()))
        bindFeature.viewCount.setVisibility(if (entity.act_num > 0) View.VISIBLE else View.GONE)
      }
      val profile = entity.profile
      holder.setText(R.id.feature_tv_name, entity.name)
        .setText(R.id.feature_tv_author, profile?.nickname)
        .setText(R.id.feature_tv_buy_count, entity.act_num.formatCount())
      // The buy control never shows in self view or on the work store page.
      holder.setGone(
          R.id.buy_container,
          if (isSelfView || "work" == storePageName) true else false
        )
        .setGone(R.id.close_icon, true)
        .setGone(R.id.play_icon, true)
      // hideBuyCount swaps the buy count and icon for the delete button, so exactly one of the two
      // is visible.
      holder.setGone(R.id.feature_tv_buy_count, hideBuyCount)
      holder.setGone(R.id.feature_iv_buy, hideBuyCount)
      holder.setGone(R.id.feature_iv_delete, !hideBuyCount)
      holder.setGone(R.id.game_recreate_badge, !entity.shouldShowRecreate(false, false))
      holder.setGone(R.id.game_script_badge, !entity.hasScripts)
      val buyImg = holder.getView<ImageView>(R.id.feature_iv_buy)
      // Models already added or authored by the current user get the added icon and main color,
      // and their buy container is disabled below.
      buyImg.setImageResource(
        if (entity.added || LoginModel.isCurrentUser(entity.profile?.uid.orEmpty())) R.drawable.ic_bud_added else R.drawable.ic_bud_add
      )
      val tvBuyCount = holder.getView<TextView>(R.id.feature_tv_buy_count)
      tvBuyCount.setTextColor(
        if (entity.added || LoginModel.isCurrentUser(entity.profile?.uid.orEmpty())) context.getColor(
          R.color.uni_main_1
        ) else ColorResolver.resolve(R.color.text_color_3)
      )

      val buyView = holder.getView<ConstraintLayout>(R.id.buy_container)
      buyView.setOnClickListener(ActionClickListener(buyView, this, entity))
      val deleteView = holder.getView<View>(R.id.feature_iv_delete)
      deleteView.setOnClickListener(
        BagDeleteClickListener(
          deleteView,
          this,
          entity
        )
      )

      buyView.setEnabled((!entity.added && !LoginModel.isCurrentUser(entity.profile?.uid.orEmpty())))

      // The shop icon hides on the feature page and on any page whose name contains store;
      // elsewhere it hides when pageType equals a CreateType key or the entity is not publicly
      // visible, and createType keeps that match.
      val hideShop = if (pageType == "feature" || pageType != null && pageType.contains("store")) {
        true
      } else {
        var isCreateType = false
        if (pageType != null) {
          for (t in CreateType.values()) {
            if (t.key == pageType) {
              createType = t
              break
            }
          }
          isCreateType = createType != null
        }
        isCreateType || !entity.isPublicVisible
      }

      holder.setGone(R.id.shop, hideShop)
      // _private 0, or 1 with a version above 1, gets the in-shop icon; every other combination
      // gets the off-shop icon.
      if (entity._private == 0 || entity._private == 1 && entity.ver > 1) {
        holder.setImageResource(R.id.shop, R.mipmap.in_shop_icon)
      } else {
        holder.setImageResource(R.id.shop, R.mipmap.off_shop_icon)
      }

      (holder.getView<ImageView>(R.id.feature_iv_bg)).loadBudImage(entity, ImageView.ScaleType.CENTER_CROP, "me" != pageType, 8)

      val itemHost = holder.itemView
      // Tapping a normal card goes to ModelCoverClickListener, which also receives the holder.
      itemHost.setOnClickListener(ModelCoverClickListener(itemHost, this, entity, holder))

      // More shows only in self view and only when the profile uid equals the logged-in uid.
      val notSelf =
        !isSelfView || !entity.profile?.uid.equals(LoginModel.userInfo.uid, ignoreCase = false)

      holder.setGone(R.id.more, notSelf)
      val more = holder.getView<View>(R.id.more)
      more.setOnClickListener(ProfileMoreClickListener(more, this, entity))

      // Handle deleted account
      if ((entity.profile?.deleted ?: 0) == 2) {
        holder.setText(
          R.id.feature_tv_author,
          context.getString(R.string.account_deleted)
        )
      }
    }

    val tv_beta = bindFeature.shop

    tv_beta.setVisibility(View.GONE)
    // A positive pin_time shows the pin icon; otherwise the category picks the CreateType icon.
    val professionalBadge = entity.pin_time > 0
    val view = bindFeature.topLeftBadge
    if (!professionalBadge) {

      var createType: CreateType?
      val categoryId = entity.category
      var _createType: FeatureTabs.CreateType? = null
      for (t in CreateType.values()) {
         if (t.category == categoryId) {
           _createType = t
           break
         }
      }
      // Unknown categories fall back to MODEL, and the two world types are drawn with the clothing
      // and model icons.
      if (_createType == null) {
        _createType = CreateType.MODEL
      }
      createType = _createType

      if (createType == CreateType.WORLD_GAME) {
        createType = CreateType.CLOTHING
      } else if (createType == CreateType.WORLD_WORLD) {
        createType = CreateType.MODEL
      }

      view.setImageResource(createType.iconRes)
    } else {
      view.setImageResource(R.drawable.ic_work_pin)
    }


    val show_top_left_badge =
      if (hideBadge || entity.pin_time > 0L) View.VISIBLE else View.GONE
    val lp = view.getLayoutParams() as ConstraintLayout.LayoutParams
    // The badge shifts right when the shop icon is visible
    val isShop = if (tv_beta.getVisibility() == View.VISIBLE) 27 else 3
    // Converts the dp margin to pixels with rounding; for example, 3 dp at density 2.0 gives 6.5,
    // truncated to 6 px.
    lp.setMarginStart((isShop * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
    view.setLayoutParams(lp)
    view.setVisibility(show_top_left_badge)
    if (isDraftMode || !showAuthor) {
      bindFeature.author.visibility = View.GONE
    }

    val tvReview = holder.getView<TextView>(R.id.review_tv)
    // The review toggle appears only when hasAuthority(4) holds and the page is neither create nor
    // me; its selected state mirrors reviewed == 1.
    if (LoginModel.userInfo.hasAuthority(4) && pageType != "create" && pageType != "me") {
      tvReview.setVisibility(View.VISIBLE)
      tvReview.setSelected(entity.reviewed == 1)
      tvReview.setOnClickListener(TextLinkClickListener(tvReview, this, entity))
    } else {
      tvReview.setVisibility(View.GONE)
    }

    // With adapterListener set, the built-in events are skipped and the listener gets the row
    // position once per id.
    if (adapterListener != null) {
      if (!reportedIds.contains(entity.id)) {
        adapterListener?.onItemAction(holder.getAdapterPosition(), entity)
        reportedIds.add(entity.id)
      }
    } else if (!reportedIds.contains(entity.id)) {
      if (isDraftMode) {
        val event = TrackEvent.EventFactory.impressionEvent("draft_model")
        event.setPageElement("model_card")
        event.putString("campaign", "model")

        val userInfo = LoginModel.userInfo
        event.putString("area", userInfo.region)

        event.putString("model_id", entity.id)
        event.putInt(
          this.data.indexOf(entity),
          "idx"
        )
        event.track()
      } else if (pageType == "feature") {
        val event = TrackEvent("impr")
        event.setPageName("model")
        event.putString("campaign", "model")
        event.putString("sub_page_name", subPageName)

        val userInfo = LoginModel.userInfo
        event.putString("area", userInfo.region)

        event.putString("model_id", entity.id)
        event.putInt(
          this.data.indexOf(entity),
          "idx"
        )
        event.putString("page_element", "model_card")
        event.putInt(entity.category, "type")
        event.track()
      } else if (pageType != null && pageType.contains("store")) {
        val event = TrackEvent("impr")
        event.setPageName("store")
        event.setPageElement("model_card")
        event.putString("campaign", "model")
        event.putString("sub_page_name", storePageName)
        // The store tab key comes from tabType, mapped to a CreateType the same way as the badge
        // icon.
        var _createType: FeatureTabs.CreateType? = null
        for (t in CreateType.values()) {
          if (t.category == tabType) {
            _createType = t
            break
          }
        }
        if (_createType == null) {
          _createType = CreateType.MODEL
        }
        createType = _createType
        if (createType == CreateType.WORLD_GAME) {
          createType = CreateType.CLOTHING
        } else if (createType == CreateType.WORLD_WORLD) {
          createType = CreateType.MODEL
        }

        event.putString("tab", (createType as CreateType).key)

        val userInfo = LoginModel.userInfo
        event.putString("area", userInfo.region)

        event.putString("model_id", entity.id)
        event.putInt(
          this.data.indexOf(entity),
          "idx"
        )
        event.putInt(entity.category, "type")
        event.track()
      } else {
        // Same key lookup as the shop check: a pageType equal to a CreateType key uses pageType as
        // page name and storePageName as sub page, and any other page uses subPageName.
        var isCreateType = false
        if (pageType != null) {
          for (t in CreateType.values()) {
            if (t.key == pageType) {
              createType = t
              break
            }
          }
          isCreateType = createType != null
        }
        if (isCreateType) {
          val event = TrackEvent("impr")
          event.setPageName(pageType)
          event.setPageElement("model_card")
          event.putString("campaign", "model")
          event.putString("sub_page_name", storePageName)

          event.putString("area", LoginModel.userInfo.region)

          event.putString("model_id", entity.id)
          event.putInt(
            this.data.indexOf(entity),
            "idx"
          )
          event.putInt(entity.category, "type")
          event.track()
        } else {
          val event = TrackEvent("impr")
          event.setPageName(pageType ?: "")
          event.setPageElement("model_card")
          event.putString("campaign", "model")
          event.putString("sub_page_name", subPageName)

          val userInfo = LoginModel.userInfo
          event.putString("area", userInfo.region)

          event.putString("model_id", entity.id)
          event.putInt(
            this.data.indexOf(entity),
            "idx"
          )
          event.putInt(entity.category, "type")
          event.track()
        }
      }
      // Recorded after whichever branch ran, so later binds of this id send nothing.
      reportedIds.add(entity.id)
    }
  }


}
