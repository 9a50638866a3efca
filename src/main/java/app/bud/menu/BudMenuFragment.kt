/*
 * Builds and runs the action menu for a bud. The Factory picks operate buttons from the bud's
 * ownership, publish state, pin time and type, sorts them, and stores them with the bud in the
 * fragment arguments. onViewCreated observes the ModifyViewModel results for update, publish,
 * copy, pin and errors. Each success observer calls hideLoading, posts an EventBus event and
 * closes the menu. openEditor is a separate path that launches the edit screen and records a click
 * event.
 */
package app.bud.menu

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import analytics.GAModel
import analytics.TrackEvent
import app.dialog.OperateButton
import app.dialog.OperateType
import app.bud.util.hasNewerVersion
import app.bud.util.isCreatorCenterEnabled
import app.bud.util.isOwner
import app.bud.util.isPublicVisible
import app.bud.util.isPublished as isPublishedOrUpdatable
import app.bud.util.isStandardType as isWorld
import app.ui4.copyText
import app.ui4.copyToClipboard
import com.appsflyer.AppsFlyerLib
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudChangedEvent
import com.cyrerio.uni.business.CopyBudEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.ModifyBudInfoActivity
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.network.LitNetError
import config.BuildInfo
import org.greenrobot.eventbus.EventBus
import app.res.ResUtils as AppResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.bud.menu.ViewHiltFragment as BudDialogBase

class BudMenuFragment : DataHiltFragment() {

    /**
     * Scoped to this fragment through viewModels(); its LiveData results are observed in
     * onViewCreated.
     */
    val viewModel: ModifyViewModel by viewModels()

    /**
     * Read lazily from the "bud" argument set by Factory.newInstance. It is null when arguments
     * are missing or hold no BudEntity, and every use below returns or skips on null.
     */
    val bud: BudEntity? by lazy {
        arguments?.getSerializable("bud") as? BudEntity
    }

    /**
     * Source screen, defaulting to "profile" when absent. openEditor passes it to the editor and
     * maps it to the tracked page name.
     */
    val from : String by lazy {
        arguments?.getString("from")?:"profile"
    }

    /**
     * Opens the edit screen for the bud, closes the menu and logs a click event. It does nothing
     * when no bud is available.
     */
    fun openEditor() {
        val bud = bud ?: return
        ModifyBudInfoActivity.createIntent(requireContext(), bud, from).also {
            startActivity(it)
        }
        // Closes the menu right after starting the activity. Allowing state loss avoids the
        // exception a plain dismiss throws once the host's state is saved.
        dismissAllowingStateLoss()
        // Any from value other than "profile" is reported as "detail", so from = "detail_page"
        // gives page_name "detail".
        val page_name = if(TextUtils.equals(from, "profile")) {
            "profile"
        } else {
            "detail"
        }
        // is_feature selects every feature-dependent field. True gives rename_click, campaign
        // "model" and key model_id; false gives change_bio_click, "world" and world_id.
        val page_element = if (bud.is_feature) {
            "rename_click"
        } else {
            "change_bio_click"
        }
        TrackEvent("click").apply {
            putString("page_name", page_name)
            putString("page_element", page_element)
            putString("campaign", if (bud.is_feature) {
                "model"
            } else {
                "world"
            })
            this.putString(if (bud.is_feature) {
                "model_id"
            } else {
                "world_id"
            }, bud?.id)
                .track()
        }
    }

    /**
     * Each observer reacts to one ModifyViewModel result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After an update succeeds, passes the set-private success string to copyToClipboard,
        // calls hideLoading, forwards the event on the EventBus and closes the menu.
        viewModel.updateResult.observe(this) { event ->
            getString(R.string.set_private_success).copyToClipboard()
            hideLoading()
            EventBus.getDefault().post(event)
            dismissAllowingStateLoss()
        }

        // On publish, logs the af_model_publish event with the build uuid and the analytics
        // distinct id, sent as both ta_distinct_id and af_customer_user_id, before notifying
        // listeners.
        viewModel.publishResult.observe(this) { event ->
            AppsFlyerLib.getInstance().logEvent(UniApp.ContextHolder.application, "af_model_publish",
                hashMapOf<String, Any>("uuid" to (BuildInfo.uuid ?: ""),
                    "ta_distinct_id" to GAModel.ssInstance.distinctId,
                    "af_customer_user_id" to GAModel.ssInstance.distinctId)
            )
            hideLoading()
            EventBus.getDefault().post(event)
            // BudChangedEvent and the success text with the bud's name and version are produced
            // only when the bud argument is present; the menu is dismissed either way.
            bud?.let {
                EventBus.getDefault().post(BudChangedEvent(it))
                getString(R.string.publish_success_toast, it.name, it.ver).copyToClipboard()
            }
            dismissAllowingStateLoss()
        }

        // The copy result value is not read. The label chosen by isWorld, world or model, fills
        // both placeholders of the success text.
        viewModel.copyResult.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                hideLoading()
                val string = if(bud?.isWorld == true) {
                    getString(R.string.world)
                } else {
                    getString(R.string.model)
                }
                val content = getString(R.string.world_or_model_copy_success, string, string)
                content.copyText()
                bud?.let {
                    EventBus.getDefault().post(CopyBudEvent(it))
                }
                dismiss()
            }
        })

        // pin_time on the returned event decides the message: a positive value means pinned, while
        // zero or a negative value means unpinned.
        viewModel.pinResult.observe(this) { event ->
            hideLoading()
            // The event is forwarded only when a bud is present, but the menu is closed in all
            // cases.
            if (bud != null) {
                EventBus.getDefault().post(event)
                if(event.pin_time > 0L) {
                    getString(R.string.pin_success).copyToClipboard()
                } else {
                    getString(R.string.unpin_success).copyToClipboard()
                }
            }
            dismissAllowingStateLoss()
        }
        // Errors call hideLoading and pass on the message when there is one; the menu stays open.
        viewModel.errorEvent.observe(this) { error: LitNetError? ->
            hideLoading()
            error?.message?.copyToClipboard()
        }
    }

    object Factory {

        /**
         * Creates the menu for a bud and chooses buttons from its state. For a bud the user does
         * not own, the list stays empty and no click handler is attached.
         */
        fun newInstance(
            context: Context,
            bud: BudEntity
        ): BudMenuFragment {
            val fragment = BudMenuFragment()
            val buttons = ArrayList<OperateButton>()
            if (bud.isOwner) {
                // 作者列表
                if (bud.isPublishedOrUpdatable) {
                    buttons += OperateButton(
                        context.getString(R.string.edit_info),
                        OperateType.EDIT_INFORMATION
                    )
                    if (bud.isCreatorCenterEnabled) {
                        buttons += OperateButton(
                            context.getString(R.string.data),
                            OperateType.DATA_ANALYTICS
                        )
                    }
                    buttons += OperateButton(
                        context.getString(R.string.set_private),
                        OperateType.SET_PRIVATE
                    )
                    if(bud.hasNewerVersion()) {
                        buttons += OperateButton(
                            context.getString(R.string.update),
                            OperateType.UPDATE
                        )
                    }
                    // A pin_time above zero means the bud is already pinned, so the toggle offers
                    // UNPIN; otherwise it offers PIN.
                    if(bud.pin_time>0){
                        buttons += OperateButton(
                            context.getString(R.string.unpin),
                            OperateType.UNPIN
                        )
                    } else {
                        buttons += OperateButton(
                            context.getString(R.string.pin),
                            OperateType.PIN
                        )
                    }
                } else {
                    // Unpublished own buds offer editing and analytics, plus publishing when the
                    // condition below holds.
                    buttons += OperateButton(
                        context.getString(R.string.edit_info),
                        OperateType.EDIT_INFORMATION
                    )
                    if (bud.isCreatorCenterEnabled) {
                        buttons += OperateButton(
                            context.getString(R.string.data),
                            OperateType.DATA_ANALYTICS
                        )
                    }
                    // && binds tighter than ||, so publish is offered when _private is neither 0
                    // nor 1, or when isPublicVisible is false. For example, _private = 2 shows it,
                    // while _private = 0 with isPublicVisible true hides it.
                    if (bud._private != 0 && bud._private != 1 || !bud.isPublicVisible) {
                        // 发布为公开
                        buttons += OperateButton(
                            context.getString(R.string.set_this_as_public),
                            OperateType.PUBLISH
                        )
                    }
                }
                // Copy and delete are added for every owned bud, with edit-with-friend added
                // between them for world-type buds.
                buttons += OperateButton(
                    context.getString(R.string.copy),
                    OperateType.COPY
                )
                if (bud.isWorld) {
                    // 和朋友一起编辑
                    buttons += OperateButton(
                        AppResources.getString(R.string.edit_with_friend),
                        OperateType.EDIT_WITH_FRIEND
                    )
                }
                buttons += OperateButton(
                    context.getString(R.string.delete),
                    OperateType.DELETE
                )
                // Display order comes from OperateButtonComparator, not from the order in which
                // buttons were added.
                if (buttons.size > 1) {
                    buttons.sortWith(OperateButtonComparator())
                }
                // Only owned buds get a BudMenuAction as click handler, built with both the bud
                // and this fragment.
                fragment.onOperateButtonClick = BudMenuAction(bud, fragment)
            } else if (bud.isPublishedOrUpdatable) {
            }
            // These arguments feed the lazy bud and from properties. from is fixed to "profile"
            // here, so openEditor tracks page_name "profile" for menus made by this factory.
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("operate_buttons", buttons)
                putSerializable("bud", bud)
                putString("from", "profile")
            }
            return fragment
        }
    }

}
