/*
 * Shows a menu for one bud entity taken from the fragment arguments, drawn in Compose through
 * WorldShareScreen. onCreateView reads the entity and its "from" origin. It then builds a list of
 * ShareMenuItem entries whose content depends on ownership, publish state, type and pin time, and
 * gives each item a click object holding this dialog. The public methods editInfo, publishBud,
 * openDataAnalytics and openMoreEdit each carry out one action: they open screens, start
 * ModifyViewModel requests and send tracking events. Request results arrive through LiveData
 * observers registered in onViewCreated, which hide loading, post EventBus events and close the
 * dialog.
 */
package app.bud.menu

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.bud.util.UrlConstants
import app.bud.util.hasNewerVersion
import app.bud.util.isCreatorCenterEnabled
import app.bud.util.isOwner
import app.bud.util.isPublicVisible
import app.bud.util.isPublished as isPublishedOrUpdatable
import app.bud.util.isStandardType
import app.share2.ShareMenuItem
import app.share2.WorldShareScreen
import app.ui4.copyText
import app.ui4.copyToClipboard
import analytics.GAModel
import analytics.TrackEvent
import com.appsflyer.AppsFlyerLib
import com.applovin.impl.mediation.debugger.ui.testmode.AnalyticsHelper
import com.cyrerio.UniApp.ContextHolder
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.BudChangedEvent
import com.cyrerio.uni.business.CopyBudEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.ModifyBudInfoActivity
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import config.BuildInfo
import launcher.FragmentLauncher
import org.greenrobot.eventbus.EventBus

class WorldDetailDialog : BaseBudDialogFragment() {
  /**
   * Both view models are scoped to this fragment by viewModels(), so they live as long as the
   * dialog instance does.
   */
  private val userViewModel: UserViewModel by viewModels()
  val modifyViewModel: ModifyViewModel by viewModels()
  /**
   * Resolved lazily on first access; null when the "bud" argument is missing or is not a
   * BudEntity, and every action method then does nothing.
   */
  val budEntity: BudEntity? by lazy {
    arguments?.getSerializable("bud") as? BudEntity
  }
  /**
   * Defaults to "profile" when no "from" argument was set, while the composition below reads the
   * same key with orEmpty() and so sees "" in that case.
   */
  private val source: String by lazy {
    arguments?.getString("from") ?: "profile"
  }

  companion object Launcher {
    @JvmStatic
    fun show(context: Context, budEntity: BudEntity) {
      val dialog = WorldDetailDialog()
      dialog.arguments =
        bundleOf(Pair<String, BudEntity>("bud", budEntity), Pair<String, String>("from", "detail"))
      FragmentLauncher.show(context, dialog)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Without a readable entity no view is created at all, so nothing further in the composition
    // has to handle a null entity.
    val budEntity = arguments?.getSerializable("bud") as? BudEntity ?: return null
    return ComposeView(requireContext()).apply {
      // Disposes the composition when the view tree's lifecycle is destroyed, which ties the
      // Compose content to the dialog's view rather than to the window.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        val userViewModel = this@WorldDetailDialog.userViewModel
        val entity = budEntity
        val context = this@apply.context
        val from = arguments?.getString("from").orEmpty()
        // The list is rebuilt on every recomposition, and the order of add calls is the order the
        // items appear in the menu.
        val actions = buildList {
          if (entity.isOwner) {
            if (entity.isPublishedOrUpdatable) {
              // The edit item is hidden only when all three hold: for example, from "profile", in
              // a feature tab and category 3 hides it, while category 9 or from "detail" shows it.
              if (from == "profile" && FeatureTabs.isInFeatureTab(entity) && entity.category != 9) {
                // no-op
              } else {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.edit_info),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_edit_world,
                    click = DetailPageToggle(from, this@WorldDetailDialog)
                  )
                )
              }
              if (entity.isStandardType) {
                add(
                  ShareMenuItem(
                    name = getString(com.cyrerio.uni.R.string.edit_with_friend),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_work_with_friend,
                    click = CoEditInviteAction(entity, context, this@WorldDetailDialog)
                  )
                )
              }
              if (entity.isCreatorCenterEnabled) {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.data),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_data_analytics,
                    click = DismissAction(this@WorldDetailDialog)
                  )
                )
              }
              // Published owners always get the set-private item, whatever the other flags say.
              add(
                ShareMenuItem(
                  name = context.getString(com.cyrerio.uni.R.string.set_private),
                  iconRes = com.cyrerio.uni.R.drawable.share_action_take_down,
                  click = SetPrivateConfirmAction(this@WorldDetailDialog)
                )
              )
              // Exactly one of pin or unpin is offered: pin_time 0 gives "pin", and any positive
              // value gives "unpin".
              if (entity.pin_time > 0L) {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.unpin),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_unpin,
                    click = UnpinAction(this@WorldDetailDialog)
                  )
                )
              } else {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.pin),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_pin,
                    click = PinAction(this@WorldDetailDialog)
                  )
                )
              }
              if (entity.hasNewerVersion()) {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.update),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_update,
                    click = ReloadAction(this@WorldDetailDialog)
                  )
                )
              }
            } else {
              if (from == "profile" && FeatureTabs.isInFeatureTab(entity) && entity.category != 9) {
                // no-op
              } else {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.edit_info),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_edit_world,
                    click = SourceBranchAction(from, this@WorldDetailDialog)
                  )
                )
              }
              if (entity.isStandardType) {
                add(
                  ShareMenuItem(
                    name = getString(com.cyrerio.uni.R.string.edit_with_friend),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_work_with_friend,
                    click = EditWithFriendAction(entity, context, this@WorldDetailDialog)
                  )
                )
              }
              if (entity.isCreatorCenterEnabled) {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.data),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_data_analytics,
                    click = ServerListCloseAction(this@WorldDetailDialog)
                  )
                )
              }
              // Because && binds tighter than ||, this reads as (neither 0 nor 1) or not publicly
              // visible. For example, _private 2 shows the item, and _private 0 with
              // isPublicVisible true hides it.
              if (entity._private != 0 && entity._private != 1 || !entity.isPublicVisible) {
                add(
                  ShareMenuItem(
                    name = context.getString(com.cyrerio.uni.R.string.set_this_as_public),
                    iconRes = com.cyrerio.uni.R.drawable.share_action_publish,
                    click = ServerListBackAction(this@WorldDetailDialog)
                  )
                )
              }
            }
            // Copy and delete are appended for every owner, after the items of either publish
            // branch.
            add(
              ShareMenuItem(
                name = context.getString(com.cyrerio.uni.R.string.copy),
                iconRes = com.cyrerio.uni.R.drawable.share_action_copy,
                click = JoinServerAction(this@WorldDetailDialog)
              )
            )
            add(
              ShareMenuItem(
                name = context.getString(com.cyrerio.uni.R.string.delete),
                iconRes = com.cyrerio.uni.R.drawable.share_aciton_delete,
                click = OpenWorldInfoAction(this@WorldDetailDialog)
              )
            )
          } else {
            // Non-owners get no menu actions; the result is unused.
            entity.isPublishedOrUpdatable
          }
        }
        WorldShareScreen(
          model = userViewModel,
          entity = entity,
          list = actions,
          onDismiss = DismissLazyAction(this@WorldDetailDialog)
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observers use the fragment itself as lifecycle owner, so they stay active while the fragment
    // lives, not only while its view does.
    modifyViewModel.updateResult.observe(this) {
      // Handles the set-private result: the success text goes to copyToClipboard, loading is
      // hidden, the result is posted on the EventBus, and the dialog is closed.
      copyToClipboard(getString(com.cyrerio.uni.R.string.set_private_success))
      hideLoading()
      EventBus.getDefault().post(it)
      dismissAllowingStateLoss()
    }
    modifyViewModel.publishResult.observe(this) { publishEvent ->
      val params = HashMap<String, Any>()
      // A null build uuid is sent as an empty string, so the map always holds three entries.
      params["uuid"] = BuildInfo.uuid ?: ""
      params["ta_distinct_id"] = GAModel.ssInstance.distinctId
      params["af_customer_user_id"] = GAModel.ssInstance.distinctId
      AppsFlyerLib.getInstance().logEvent(ContextHolder.getApplication(), "af_model_publish", params)
      hideLoading()
      EventBus.getDefault().post(publishEvent)
      // The follow-up event and the success text, formatted with the entity's name and ver, are
      // skipped when the entity is missing; the dialog is closed either way.
      budEntity?.let {
        EventBus.getDefault().post(BudChangedEvent(it))
        copyToClipboard(getString(com.cyrerio.uni.R.string.publish_success_toast, it.name, it.ver))
      }
      dismissAllowingStateLoss()
    }
    modifyViewModel.copyResult.observe(this) {
      hideLoading()
      // Standard-type entities are called a world and all others a model; the same label fills
      // both placeholders of the success string.
      val label = getString(
        if (budEntity?.let { bud -> bud.isStandardType } == true) com.cyrerio.uni.R.string.world
        else com.cyrerio.uni.R.string.model
      )
      getString(com.cyrerio.uni.R.string.world_or_model_copy_success, label, label).copyText()
      budEntity?.let {
        EventBus.getDefault().post(CopyBudEvent(it))
      }
      // Copy and pin results close with dismiss(), whereas the other handlers use
      // dismissAllowingStateLoss().
      dismiss()
    }
    modifyViewModel.pinResult.observe(this) {
      hideLoading()
      EventBus.getDefault().post(it)
      // A positive pin_time in the result means the entity is now pinned; zero or below means
      // unpinned.
      if (it.pin_time > 0L) {
        copyToClipboard(getString(com.cyrerio.uni.R.string.pin_success))
      } else {
        copyToClipboard(getString(com.cyrerio.uni.R.string.unpin_success))
      }
      dismiss()
    }
    // Only hides loading and reports the message; the dialog stays open, so the user can retry
    // another action.
    modifyViewModel.errorEvent.observe(this) {
      hideLoading()
      if (it != null) {
        it.message?.let { msg -> copyToClipboard(msg) }
      }
    }
  }

  fun editInfo() {
    budEntity?.let {
      // The current source travels to the edit screen, and the dialog closes right after the
      // activity is started.
      startActivity(ModifyBudInfoActivity.createIntent(requireContext(), it, source))
      dismissAllowingStateLoss()
      TrackEvent("click").apply {
        // Any source other than "profile", including "detail", is reported as page "detail".
        putString("page_name", if (TextUtils.equals(source, "profile")) "profile" else "detail")
        putString("page_element", if (it.is_feature) "rename_click" else "change_bio_click")
        putString("campaign", if (it.is_feature) "model" else "world")
      }.also { event ->
        AnalyticsHelper.trackWithBudId(it, event, if (it.is_feature) "model_id" else "world_id")
      }
    }
  }

  fun publishBud() {
    budEntity?.let {
      // Preconditions for publishing: the entity must be standard type or in range, and must have
      // a cover picture. Either failure shows a message, closes the dialog and sends no request.
      if (!(it.isStandardType || it.in_range)) {
        copyToClipboard(getString(com.cyrerio.uni.R.string.the_model_is_out_of_range))
        dismissAllowingStateLoss()
        return
      }
      if (it.pic.isNullOrEmpty()) {
        copyToClipboard(getString(com.cyrerio.uni.R.string.set_cover_before_publishing))
        dismissAllowingStateLoss()
        return
      }
      // Loading shown here is hidden by the publishResult or errorEvent observer, whichever fires.
      showLoading()
      modifyViewModel.publishWork(it)
      TrackEvent("click").apply {
        putString("page_name", "profile")
        // Category 0 maps to world; any other value, for example 3, gives campaign "model" and the
        // key "model_id".
        putString("campaign", if (it.category == 0) "world" else "model")
        putString(if (it.category == 0) "world_id" else "model_id", it.id)
        putString("page_element", "publish")
        track()
      }
    }
  }

  fun openDataAnalytics() {
    budEntity?.let {
      // Type 1 selects "world" and any other type "model", so an entity of type 1 with id "abc"
      // opens the page details/world/abc?source=native under the h5 base URL.
      val campaign = if (it.type == 1) "world" else "model"
      BasicWebActivity.startWithUrl(
        requireActivity(),
        "${UrlConstants.h5BaseUrl}creator-center/#/details/$campaign/${it.id}?source=native"
      )
      // Unlike the other actions, this one does not close the dialog after opening the page.
      val trackEvent = TrackEvent("click").apply {
        putString("page_name", if (TextUtils.equals(source, "profile")) "profile" else "detail")
        putString("page_element", "data_analytics_click")
        putString("campaign", if (it.is_feature) "model" else "world")
      }
      AnalyticsHelper.trackWithBudId(it, trackEvent, if (it.is_feature) "model_id" else "world_id")
    }
  }

  fun openMoreEdit() {
    budEntity?.let {
      // Falls back to the application context when the fragment is no longer attached, so the
      // scene can still be entered.
      val context = context ?: ContextHolder.getApplication()
      UnityLauncher.enterBudScene(
        context,
        it.id,
        it.profile?.uid,
        it.category,
        1,
        ver = it.ver,
        entity = it,
        source = "edit_more$source",
      )
      // The dialog closes right after the scene is launched, before the click is tracked.
      dismissAllowingStateLoss()

      TrackEvent("click").apply {
        putString("page_name", if (TextUtils.equals(source, "profile")) "profile" else "detail")
        putString(
          "page_element",
          if (it.is_feature) "rename_click" else "change_bio_click"
        )
        putString("campaign", if (it.is_feature) "model" else "world")
      }.also { event ->
        AnalyticsHelper.trackWithBudId(it, event, if (it.is_feature) "model_id" else "world_id")
      }
    }
  }
}
