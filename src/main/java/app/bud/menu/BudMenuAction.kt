/*
 * Dispatches a chosen menu operation on a bud to the owning BudMenuFragment, which supplies the
 * entity, context, view model and the loading and dismiss calls. Most branches act on host.bud and
 * do nothing when it is null; EDIT_INFORMATION first checks the constructor's bud for the standard
 * type. Work is handed to an editor, a scene launch, a dialog, a web page, a friend picker or a
 * view-model call. Most branches then record a click event whose page_name, campaign and id key
 * depend on host.from, is_feature or category. Operation types not listed fall through to an empty
 * branch.
 */
package app.bud.menu

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.bud.util.UrlConstants
import app.bud.util.isStandardType
import app.dialog.AskDialog
import app.dialog.OperateType
import app.dialogs.DeleteWorkDialog
import app.im.chat.ClickListener
import app.ui4.copyToClipboard
import app.ui4.showDialogSafely
import analytics.TrackEvent
import com.applovin.impl.mediation.debugger.ui.testmode.AnalyticsHelper
import com.cyrerio.UniApp
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * Implements Function2 so an instance can be passed wherever a (View, OperateType) -> Unit
 * callback is expected; bud is the item the menu was built for.
 */
class BudMenuAction(
    private val bud: BudEntity, val host: BudMenuFragment
) : Function2<View, OperateType, Unit> {

    override fun invoke(view: View, type: OperateType) {
        // Shared analytics values: the default page name, the campaign for model items and the id
        // key name for model items.
        val page_name = "detail"
        val campaign1 = "model"
        val model_id = "model_id"
        when (type) {
            // Opens the editor without checking the bud's type, unlike EDIT_INFORMATION.
            OperateType.MENU_EDIT -> {
                host.openEditor()
            }

            OperateType.EDIT_INFORMATION -> {
                // Standard-type buds go to the editor; other buds launch the scene for host.bud,
                // and that launch is skipped entirely when host.bud is null.
                if (bud.isStandardType) {
                    host.openEditor()
                } else {
                    host.bud?.run {
                        // Falls back to the application context if the fragment has no context;
                        // source concatenates host.from, so "profile" gives "edit_moreprofile".
                        UnityLauncher.enterBudScene(
                            host.context ?: UniApp.context, id, profile?.uid, category,
                            1, source = "edit_more" + host.from, entity = this, ver = ver
                        )
                        host.dismissAllowingStateLoss()

                        AnalyticsHelper.trackEntity(this, TrackEvent("click").apply {
                            // page_name is "profile" only when host.from equals "profile"; any
                            // other value, including null, gives "detail".
                            putString(
                                "page_name",
                                if (TextUtils.equals(
                                        host.from,
                                        "profile"
                                    )
                                ) {
                                    "profile"
                                } else {
                                    page_name
                                }
                            )
                            // Features are tracked as a rename in campaign "model" with key
                            // model_id; other buds as a bio change in campaign "world" with key
                            // world_id.
                            putString(
                                "page_element",
                                if (this@run.is_feature) "rename_click" else "change_bio_click"
                            )
                            putString("campaign", if (this@run.is_feature) campaign1 else "world")
                        }, if (this.is_feature) model_id else "world_id")
                    }
                }
            }

            OperateType.DELETE -> {
                // The dialog gets host.bud under "budEntity" and is shown from the host's context
                // before the menu closes; with a null context no dialog appears, yet the menu is
                // still dismissed.
                DeleteWorkDialog().also {
                    val arguments = Bundle()
                    arguments.putSerializable("budEntity", host.bud)
                    it.arguments = arguments
                    host.context?.showDialogSafely(it)
                    host.dismiss()
                }
            }

            OperateType.DATA_ANALYTICS -> {
                host.bud?.run {
                    // This local type shadows the operation parameter; bud type 1 maps to "world",
                    // any other value to "model".
                    val type = if (this.type == 1) "world" else "model"
                    // For type 1 and id "42" the page is webBaseUrl +
                    // "creator-center/#/details/world/42?source=native"; requireActivity throws if
                    // the fragment is not attached to an activity.
                    BasicWebActivity.startWithUrl(
                        host.requireActivity(),
                        UrlConstants.webBaseUrl + "creator-center/#/details/$type/$id?source=native"
                    )
                    AnalyticsHelper.trackEntity(this, TrackEvent("click").apply {
                        putString(
                            "page_name",
                            if (TextUtils.equals(
                                    host.from,
                                    "profile"
                                )
                            ) {
                                "profile"
                            } else {
                                page_name
                            }
                        )
                        putString("page_element", "data_analytics_click")
                        putString("campaign", if (is_feature) campaign1 else "world")
                    }, if (this.is_feature) model_id else "world_id")
                }
            }

            OperateType.SET_PRIVATE -> {
                host.bud?.run {
                    // The message comes from the fragment and the button labels from
                    // requireContext, which throws if the fragment is not attached.
                    val msg = host.getString(R.string.message_set_private_confirm)
                    val ctx = host.requireContext()
                    val cancel = ctx.getString(R.string.cancel)
                    val ok = ctx.getString(R.string.confirm)
                    AskDialog().apply {
                        arguments = Bundle().apply {
                            putString("message", msg)
                            putString("cancel_text", cancel)
                            putString("confirm_text", ok)
                        }
                        // ClickListener code 7 with host and this bud runs when confirm is
                        // pressed; cancel does nothing here. (The menu: a bare host here is the
                        // dialog's own Fragment.getHost(), null before it is shown.)
                        okListener = ClickListener(7, this@BudMenuAction.host, this@run)
                    }.show(host.childFragmentManager, "set_private")
                }
            }

            OperateType.PUBLISH, OperateType.UPDATE -> {
                host.bud?.run {
                    // Publishing needs a standard type or in_range; otherwise the out-of-range
                    // message goes to copyToClipboard and the menu closes.
                    if (this.isStandardType || this.in_range) {
                        // A null or empty cover picture blocks publishing the same way, with its
                        // own message.
                        if (this.pic.isNullOrEmpty()) {
                            val res = host.getString(R.string.set_cover_before_publishing)
                            copyToClipboard(res)
                            host.dismissAllowingStateLoss()
                        } else {
                            // Loading is shown before the request, and the menu stays open on this
                            // path.
                            host.showLoading()
                            host.viewModel.publishWork(this)
                            // Tracked directly rather than through trackEntity, with page_name
                            // fixed to "profile"; campaign and id key are chosen by category,
                            // where 0 means world and any other value means model.
                            TrackEvent("click").apply {
                                putString("page_name", "profile")
                                putString("campaign", if (category == 0) "world" else campaign1)
                                putString(if (category == 0) "world_id" else model_id, this@run.id)
                                putString("page_element", "publish")
                            }.track()
                        }
                    } else {
                        val res = host.getString(R.string.the_model_is_out_of_range)
                        copyToClipboard(res)
                        host.dismissAllowingStateLoss()
                    }
                }
            }

            OperateType.PIN -> {
                host.bud?.run {
                    host.showLoading()
                    // 1 pins; UNPIN passes 0 to clear it.
                    host.viewModel.pinBud(this, 1)
                    // Campaign and id key follow category here, not is_feature: category 0 gives
                    // "world" with world_id.
                    AnalyticsHelper.trackEntity(this, TrackEvent("click").apply {
                        putString("page_name", page_name)
                        setPageElement("pin_click")
                        // This second page_name put replaces the "detail" written above: "profile"
                        // when host.from is "profile", otherwise "draft".
                        putString(
                            "page_name", if (TextUtils.equals(
                                    host.from,
                                    "profile"
                                )
                            ) "profile" else "draft"
                        )
                        putString(
                            "campaign", if (this@run.category == 0) "world" else campaign1
                        )
                    }, if (this.category == 0) "world_id" else model_id)
                }
            }

            OperateType.UNPIN -> {
                host.bud?.run {
                    host.showLoading()
                    host.viewModel.pinBud(this, 0)
                    AnalyticsHelper.trackEntity(this, TrackEvent("click").apply {
                        // Overwritten by the next page_name put, as in PIN.
                        putString("page_name", page_name)
                        setPageElement("unpin_click")
                        putString(
                            "page_name", if (TextUtils.equals(
                                    host.from,
                                    "profile"
                                )
                            ) "profile" else "draft"
                        )
                        putString(
                            "campaign", if (this@run.category == 0) "world" else campaign1
                        )
                    }, if (this.category == 0) "world_id" else model_id)
                }
            }

            // The menu's copy: the result comes back to the menu's copyResult observer.
            OperateType.COPY -> {
                host.bud?.run {
                    host.showLoading()
                    host.viewModel.copyBud(this)
                }
            }

            OperateType.EDIT_WITH_FRIEND -> {
                // A null host.bud returns before any tracking.
                val entity = host.bud ?: return
                // Existing collaborators or invitees open the invite dialog; with neither, the
                // friend picker opens instead.
                if (entity.collaborators.isNotEmpty() || entity.invitees.isNotEmpty()) {
                    host.requireContext().run {
                        BudCoworkerInviteDialog.Launcher.show(this, entity)
                    }
                } else {
                    val intent = Intent(host.context, FriendSelectListActivity::class.java)
                    // This branch runs only when both lists are empty, so ids is passed as an
                    // empty list.
                    val ids = arrayListOf<String?>().apply {
                        addAll(entity.collaborators.map {
                            it.uid
                        })
                        addAll(entity.invitees.map {
                            it.uid
                        })
                    }
                    intent.putExtra("ids", ids)
                    intent.putExtra("from", "world_co_edit")
                    intent.putExtra("bud", entity)
                    host.startActivity(intent)
                }
                // Recorded for either branch with campaign "world" and key world_id, whatever the
                // bud's category.
                AnalyticsHelper.trackEntity(entity, TrackEvent("click").apply {
                    setPageName(page_name)
                    setPageElement("edit_with_friend")
                    putString("campaign", "world")
                }, "world_id")
            }

            else -> {}
        }
    }
}
