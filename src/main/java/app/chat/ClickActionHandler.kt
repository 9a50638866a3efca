/*
 * Routes a click to one of ten actions chosen by the integer action code, and does nothing for any
 * other code. Each action casts target and argument to the pair of types it expects, so a
 * mismatched pair throws ClassCastException. The actions cover deleting selected chat
 * conversations, editing the feedback image list, posting tag selections, opening user timelines,
 * closing the link editor, badge screens and bottom sheet selections. Several actions also send a
 * TrackEvent before or after they navigate. No state is kept between clicks beyond the three
 * constructor values.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.TrackEvent
import app.bud.CollaboratorAdapter
import bundle.BundleUtils
import app.clicks.ClickDispatcher
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.TagSelectedEvent
import com.cyrerio.uni.business.feature.ModelTagActivity
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.timeline.BadgeListActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import app.comment4.SecondaryCommentAdapter
import app.dialog.AskDialog
import app.dialog.BottomSelection
import app.dialog.SelectionBottomSheet
import org.greenrobot.eventbus.EventBus
import app.home.FeedbackImageAdapter
import io.rong.imkit.IMCenter
import io.rong.imlib.RongCoreClient
import launcher.FragmentLauncher
import moment.adapter.CommentSecondaryAdapter
import app.profile.BadgeDetailDialog
import app.social.LinkEditDialog
import app.ui4.showDialogSafely as showIn
import app.bud.util.isOwner
import app.bud.util.isStandardType
import app.world.BadgeAdapter
import java.io.Serializable
import kotlin.Pair

/**
 * Click listener that runs one of several actions, chosen by [action],
 * on the stored [target] and [argument].
 */
class ClickActionHandler(val action: Int, val target: Any?, val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { // delete the selected conversations and their history
                val fragment = target as ConversationSelectFragment
                val dialog = argument as AskDialog
                // The map keys are conversation target ids, and each value supplies the
                // conversation type for both IM calls. A null map, from nothing yet being
                // published, skips straight to dismissing.
                val conversations = fragment.conversationSelectListViewModel.conversationsLiveData.value
                if (conversations != null) {
                    for ((key, value) in conversations) {
                        // Both calls pass null callbacks, so their results are not observed here.
                        IMCenter.getInstance().removeConversation(value.mCore.conversationType, key, null)
                        RongCoreClient.getInstance().cleanHistoryMessages(value.mCore.conversationType, key, 0L, true, null)
                    }
                }
                // Dismiss and finish run once, after the conversations are removed.
                dialog.dismiss()
                // The activity is null when the dialog is not attached, and the safe call then
                // skips finishing.
                val hostActivity = dialog.activity
                hostActivity?.finish()
            }
            1 -> { // remove a feedback image and keep the trailing "add" item
                val adapter = target as FeedbackImageAdapter
                val holder = argument as BaseViewHolder
                val adapterPosition = holder.adapterPosition
                // A position of -1 from a detached holder means a stale click, so nothing is
                // removed.
                if (adapterPosition < 0) return
                adapter.removeAt(adapterPosition)
                // After removal the list must end with an "add" placeholder. An empty list gets
                // one, and a list ending in a real image gets one appended. A list already ending
                // in a placeholder is left as is. Example: [img, img, add] minus index 0 gives
                // [img, add] with nothing added.
                if (adapter.data.isEmpty()) {
                    adapter.addData(UniMediaFile(null, true))
                    adapter.notifyItemChanged(adapter.data.size)
                } else if (!adapter.data.last().isAddItem) {
                    adapter.addData(UniMediaFile(null, true))
                    adapter.notifyItemChanged(adapter.data.size)
                }
                // The listener is notified only after the placeholder adjustment.
                adapter.onItemClickListener.onRemove(holder.adapterPosition)
            }
            2 -> { // select a model tag
                val tag = target as WorkTag
                val activity = argument as ModelTagActivity
                // The event carries the tag id and the activity's source, and it is posted before
                // finish() is called.
                EventBus.getDefault().post(TagSelectedEvent(tag.id, activity.source))
                activity.finish()
                val trackEvent = TrackEvent("click")
                trackEvent.putString("page_name", "Lable")
                trackEvent.putString("campaign", "general")
                // The element name is built from the tag name, so a tag named Car is logged as
                // Car_click.
                trackEvent.putString("page_element", "${tag.name}_click")
                trackEvent.track()
            }
            3 -> { // open the commenter's timeline
                val comment = target as CommentBean
                val adapter = argument as SecondaryCommentAdapter
                val profile = comment.profile
                val viewContext = adapter.context
                val intent = Intent(adapter.context, UserTimelineActivity::class.java)
                // The profile goes under "data" with source "feed_comment". Case 4 below sends no
                // source extra at all.
                intent.putExtra("data", profile)
                intent.putExtra("source", "feed_comment")
                viewContext.startActivity(intent)
            }
            4 -> { // open the collaborator's timeline
                val adapter = target as CollaboratorAdapter
                val user = argument as UserInfo
                val viewContext = adapter.context
                val intent = Intent(adapter.context, UserTimelineActivity::class.java)
                intent.putExtra("data", user)
                viewContext.startActivity(intent)
            }
            5 -> { // open the commenter's timeline from a model or world detail page
                val adapter = target as CommentSecondaryAdapter
                val comment = argument as CommentBean
                val trackEvent = TrackEvent("click")
                trackEvent.setPageName(adapter.draft)
                val parent = adapter.moment
                // "me" is used only when the parent moment exists and isOwner is true, so a null
                // moment logs "profile". The same null check later picks world_comment over
                // model_comment for the intent source.
                trackEvent.putString("type", if (parent != null && parent.isOwner) "me" else "profile")
                trackEvent.putString("sub_page_name", "model_detail")
                trackEvent.putString("tab", "comments")
                trackEvent.putString("area", LoginModel.userInfo.region)
                trackEvent.putString("campaign", "world")
                trackEvent.setPageElement("avatar_click")
                trackEvent.track()
                val profile = comment.profile
                val viewContext = adapter.context
                val intent = Intent(adapter.context, UserTimelineActivity::class.java)
                intent.putExtra("data", profile)
                intent.putExtra("source", if (parent != null && parent.isStandardType) "world_comment" else "model_comment")
                viewContext.startActivity(intent)
            }
            6 -> { // close the link editor, asking first if the link was changed
                // A null tag means there is no stored link to compare, so the dialog is dismissed
                // directly.
                val linkTag = target as LinkTag?
                val dialog = argument as LinkEditDialog
                if (linkTag != null) {
                    val binding = dialog.binding
                    // The stored link is compared with the untrimmed edit text. Any difference
                    // opens an AskDialog whose OK button is wired to a ClickDispatcher holding
                    // this dialog, and the early return keeps the editor open meanwhile.
                    if (linkTag.link != binding.editText.text.toString()) {
                        val hostContext = dialog.context
                        val context = dialog.requireContext()
                        val stringRes = dialog.getString(R.string.profile_sure_exit_edit)
                        val stringRes2 = context.getString(R.string.cancel)
                        val stringRes3 = context.getString(R.string.confirm)
                        val ask = AskDialog()
                        val args = Bundle()
                        args.putString("message", stringRes)
                        args.putString("cancel_text", stringRes2)
                        args.putString("confirm_text", stringRes3)
                        ask.setArguments(args)
                        ask.okListener = ClickDispatcher(dialog, 26)
                        FragmentLauncher.launch(hostContext, ask)
                        return
                    }
                }
                dialog.dismissAllowingStateLoss()
            }
            7 -> { // open the badge list
                val fragment = target as MeTimelineFragment
                val badges = argument as List<*>
                val intent = Intent(fragment.activity, BadgeListActivity::class.java)
                @Suppress("UNCHECKED_CAST")
                intent.putExtra("badge_list", (badges as List<Badge>).toTypedArray() as Serializable)
                // The logged-in user's info is sent along with the badges.
                intent.putExtra("user_info", LoginModel.userInfo)
                fragment.startActivity(intent)
            }
            8 -> { // show badge details
                val adapter = target as BadgeAdapter
                val badge = argument as Badge
                val dialog = BadgeDetailDialog()
                // The badge is bundled under the key "badge" for BadgeDetailDialog to read.
                dialog.setArguments(BundleUtils.toBundle(Pair("badge", badge)))
                // The dialog is shown through the showDialogSafely extension, imported under the
                // alias showIn.
                dialog.showIn(adapter.activity)
            }
            9 -> { // forward the click to the selection's listener
                val selection = target as BottomSelection
                val adapter = argument as SelectionBottomSheet.SelectionAdapter
                val listener = selection.onClickListener
                // A selection without a listener ignores the click. Otherwise the listener gets
                // the adapter's sheet dialog and the clicked view.
                if (listener != null) {
                    listener.invoke(adapter.dialog, view)
                }
            }
        }
    }
}
