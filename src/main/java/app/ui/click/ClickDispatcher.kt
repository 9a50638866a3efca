/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. `kind` picks a
 * branch, and that branch casts `target` and `payload` to the types it needs before acting. The
 * three values are fixed when the listener is built, so each click repeats the same action on the
 * same objects. Casts are checked only at click time, so a kind paired with the wrong objects
 * fails with ClassCastException then, not at construction. Most branches call a callback or show a
 * dialog, and kinds 1, 10 and 11 also send a TrackEvent.
 */
package app.ui.click

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import app.bud.GameListAdapter
import app.bud.menu.BudLabelSelectDialog
import app.bud.menu.BudMenuFragment
import app.bud.menu.WorkTagSelectDialog
import app.bud.util.JsonUtil
import app.dialog.AskDialog
import app.dialog.BaseBottomDialog
import app.explore.PlayingFriendsDialog
import app.share.ShareItemAdapter
import app.ui4.copyToClipboard
import app.ui4.showDialogSafely
import app.world.WorldCardAdapter
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.UnityLauncher
import com.cyrerio.config.WorkTag
import com.cyrerio.core.view.WorkTypeSelectorFlowView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.FeatureTabs as FeatureTypes
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.Playing
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.reward.bean.AccountBean
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.test.magic.window.MDataTrackView
import feed.FeedImageAdapter
import bio.span.ClickableHolder
import io.rong.imkit.widget.adapter.ViewHolder
import app.party3.Analytics
import party.mic.DialogOperationCallback
import party.mic.PartyUserInfoDialog as UserProfileDialog
import reward.account.AccountListAdapter
import search.ui.FriendSearchAdapter

/*
 * 点击事件分发器
 */
class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        // Only 0 to 11 are matched. Every other value, negative ones included, lands in the else
        // branch and must come with an MDataTrackView target.
        when (kind) {
            0 -> {
                val selectorFlowView = target as WorkTypeSelectorFlowView
                val newType = payload as FeatureTypes.CreateType
                // The selection is stored before the callback and the repopulate call, so both of
                // them see the new type.
                selectorFlowView.selectedWorkType = newType
                selectorFlowView.onWorkTypeSelected?.invoke(newType)
                selectorFlowView.populateWorkTypes()
            }
            1 -> {
                val viewHolder = target as ViewHolder
                val playing = payload as Playing
                val context = viewHolder.context
                val id = playing.id
                val uid = playing.uid
                val nodename = playing.nodename
                val addr = playing.addr
                val ver = playing.ver
                val joinedUid = playing.joined_uid
                val category = playing.category
                val player_limit = playing.player_limit
                // The fourth argument is always 0, and source is fixed to "chat_im_invitation" for
                // every invitation click.
                UnityLauncher.enterBudScene(
                    context, id, uid, 0,
                    nodeName = nodename,
                    addr = addr,
                    ver = ver,
                    source = "chat_im_invitation",
                    joinedUid = joinedUid,
                    subType = category,
                    playerLimit = player_limit,
                )
                // Tracking runs after the launch call. Source and pre_page are chained on as
                // "accept_invitation", and then track sends the event.
                val event = TrackEvent("click", "chat_im", "enter_world_click").apply {
                    putString("area", LoginModel.userInfo.region)
                    putString("world_id", playing.id)
                    putString("world_name", playing.name)
                    putString("other_user_id", playing.uid)
                }
                event.putString("source", "accept_invitation").putString("pre_page", "accept_invitation").track()
            }
            2 -> {
                val budMenuActivity = target as FeatureDetailActivity
                val tags = payload as List<WorkTag>
                // Keeps only the entity's labels whose id appears in tags, in label order with
                // repeats kept. For example, labels [a, b, c] with tag ids {b, c, d} give [b, c],
                // and null labels give an empty list. The List<WorkTag> cast checks only that
                // payload is a List, because element types are erased.
                val arrayList: ArrayList<String> = ArrayList()
                budMenuActivity.budEntity.labels?.forEach { tagID ->
                    if (tags.any { it.id == tagID }) {
                        arrayList.add(tagID)
                    }
                }
                // The model-label dialog is used only when the activity's mode is 1 and the global
                // modelTagResult exists with enable_model_label equal to 1. Otherwise the plain
                // tag dialog is built by hand.
                if (budMenuActivity.mode == 1 && MainActivity.modelTagResult?.enable_model_label == 1) {
                    val string = budMenuActivity.getString(R.string.title_dialog_tag_choose)
                    val budEntity = budMenuActivity.budEntity
                    val budLabelSelectDialog = BudLabelSelectDialog.Factory.newInstance(
                        string, budEntity, arrayList,
                        budMenuActivity.requestCode
                    )
                    val manager: FragmentManager = budMenuActivity.supportFragmentManager
                    budLabelSelectDialog.show(manager, "LabelSelectBottomDialog")
                } else {
                    val string2 = budMenuActivity.getString(R.string.title_dialog_tag_choose)
                    val budEntity2 = budMenuActivity.budEntity
                    val dialog: WorkTagSelectDialog = WorkTagSelectDialog()
                    // The bundle carries the same data the factory receives: the title, the entity
                    // under "bud", the preselected ids and the request code. Both dialogs use the
                    // tag "LabelSelectBottomDialog".
                    val arg: Bundle = BaseBottomDialog.Args.createArguments(string2)
                    arg.putSerializable("bud", budEntity2)
                    arg.putStringArrayList("selected_ids", arrayList)
                    arg.putInt("request_code", budMenuActivity.requestCode)
                    dialog.arguments = arg
                    dialog.show(budMenuActivity.supportFragmentManager, "LabelSelectBottomDialog")
                }
            }
            3 -> {
                val feedImageAdapter = target as FeedImageAdapter
                val baseViewHolder= payload as BaseViewHolder
                // adapterPosition is read at click time and can be RecyclerView.NO_POSITION (-1)
                // if the holder is no longer bound. It is passed on unchecked.
                feedImageAdapter.onImageClick.invoke(baseViewHolder.adapterPosition)
            }
            4 -> {
                val gameListAdapter = target as GameListAdapter
                val budEntity2 = payload as BudEntity
                val dialogFragment = PlayingFriendsDialog()
                val bundle = Bundle()
                // The entity travels as a Serializable under "BudEntity", and the dialog is shown
                // through the adapter's context with showDialogSafely.
                bundle.putSerializable("BudEntity", budEntity2)
                dialogFragment.arguments = bundle
                gameListAdapter.context.showDialogSafely(dialogFragment)
            }
            5 -> {
                val profileDialog = target as UserProfileDialog
                val askDialog = payload as AskDialog
                // If the dialog's userInfo or its uid is null, an empty uid is sent. The confirm
                // dialog is handed to kickOut wrapped in DialogOperationCallback.
                Analytics.sdkTracker.kickOut(
                    profileDialog.userInfo?.uid ?: "",
                    DialogOperationCallback(askDialog)
                )
            }
            6 -> {
                // Because of erasure, this cast checks only that target is a one-argument
                // function. A wrong parameter type fails only when invoke runs.
                val nodeDetailAdapter = target as (ClickableHolder) -> Unit
                val any= payload as ClickableHolder
                nodeDetailAdapter.invoke(any)
            }
            7 -> {
                val accountListAdapter = target as AccountListAdapter
                val accountBean = payload as AccountBean
                // The selection is stored before the callback, and notifyDataSetChanged then
                // rebinds every row so both the old and new selections redraw.
                accountListAdapter.selectedAccount = accountBean
                accountListAdapter.onAccountSelected.invoke(accountBean)
                accountListAdapter.notifyDataSetChanged()
            }
            // Kinds 8 and 9 only forward the clicked user to the adapter's callback.
            8 -> {
                val friendSearchAdapter = target as FriendSearchAdapter
                val userInfo = payload as UserInfo
                friendSearchAdapter.clickCallback.invoke(userInfo)
            }
            9 -> {
                val shareItemAdapter = target as ShareItemAdapter
                val userInfo = payload as UserInfo
                shareItemAdapter.onShareClick.invoke(userInfo)
            }
            10 -> {
                // Here target and payload swap roles compared with the other kinds: target is the
                // user shown, and payload is the activity.
                val payload1 = target as UserInfo
                val target2 = payload as UserTimelineActivity
                TrackEvent("click").apply {
                    putString("page_name", "profile")
                    putString("campaign", "relationship")
                    // uid!! throws if the uid is null, before the event is sent and before any
                    // navigation or clipboard step.
                    putString("other_user_id", payload1.uid!!)
                    putString("page_element", "following")
                }.track()
                // TextUtils.equals treats two nulls as equal. Another user's list with
                // fans_invisible 1 copies a notice text to the clipboard. One's own list, or any
                // other fans_invisible value, opens the following list.
                if (payload1.fans_invisible == 1 && !TextUtils.equals(payload1.uid, LoginModel.userInfo.uid)) {
                    val copyToClipboard = target2.getString(R.string.the_user_s_follow_lists_are_only_visible_to_this_user);
                    copyToClipboard.copyToClipboard()
                } else {
                    val intent = Intent(target2, FriendListActivity::class.java)
                    intent.putExtra("type", "following")
                    // The list receives the activity's userInfo, not the clicked payload1.
                    intent.putExtra("userInfo", target2.userInfo)
                    target2.startActivity(intent)
                }
            }
            11 -> {
                val worldCardAdapter = target as WorldCardAdapter
                val budEntity3 = payload as BudEntity
                // The menu is created and shown with the adapter's context, and the click event
                // with the world id is sent afterwards.
                BudMenuFragment.Factory.newInstance(worldCardAdapter.context, budEntity3).showDialog(
                    worldCardAdapter.context
                )
                TrackEvent("click").apply {
                    putString("page_name", "profile")
                    putString("page_element", "more_click")
                    putString("campaign", "world")
                    putString("world_id", budEntity3.id)
                }.track()
            }
            else -> {
                val mDataTrackView = target as MDataTrackView
                val trace = payload as MDataTrackView.ShuShu
                // The trace is serialized to JSON at click time. The copy itself is queued with
                // View.post and runs later on the view's UI thread.
                val gson = JsonUtil.toJson(trace)
                mDataTrackView.post { clipboard.ClipboardUtil.copy(gson) }
            }
        }
    }
}
