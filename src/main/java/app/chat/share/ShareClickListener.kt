/*
 * Routes a click to one of five actions by actionType, casting owner and payload to the types that
 * action expects. A caller must pair them to match, or the click fails with a ClassCastException.
 * Values 0 to 3 open a topic, forward a bud to an adapter's listener, close a dialog and run its
 * callback, or change a search sort order; any other value opens a badge list.
 */
package app.chat.share

import android.content.Intent
import android.view.View
import app.dialog.AskDialog
import app.home.BudAdapter
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.BadgeListActivity
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.topic.TopicDetailActivity
import com.cyrerio.uni.business.topic.TopicSummary
import io.rong.imkit.model.UiMessage
import java.io.Serializable
import search.SortOrder
import search.ui.SearchTagAdapter
import analytics.TrackEvent

// Shared click handler; actionType selects how owner and payload are used
class ShareClickListener(
    private val actionType: Int,
    private val owner: Any,
    private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val topicSummary = owner as TopicSummary
                val uiMsg = payload as UiMessage
                val context = v.context
                val intent = Intent(v.context, TopicDetailActivity::class.java)
                intent.putExtra("topic", topicSummary.topicName)
                context.startActivity(intent)
                TrackEvent.EventFactory.clickEvent("chat_im").apply {
                    pageElement = "topic_card"
                    putString("tag", topicSummary.topicName)
                    putString("other_user_id",uiMsg.senderUserId)
                    // putInt takes the value first and the key second, so the conversation type's
                    // numeric value is logged under type.
                    putInt(uiMsg.conversationType.value,"type")
                }.track()
            }
            1 -> {
                val adapter = owner as BudAdapter
                val budEntity = payload as BudEntity
                // Nothing happens when the adapter has no clickListener set.
                adapter.clickListener?.onBudAction(budEntity)
            }
            2 -> {
                val askDialog = owner as AskDialog
                val onConfirmAction = payload as (() -> Unit)?
                askDialog.dismiss()
                onConfirmAction?.invoke()
            }
            3 -> {
                val adapter = owner as SearchTagAdapter
                val newType = payload as SortOrder
                // The selection is stored before the callback runs, so the callback and the redraw
                // both see the new order.
                adapter.selectedType = newType
                adapter.onTypeSelected.invoke(newType)
                adapter.notifyDataSetChanged()
            }
            else -> { // Opens the badge list of the timeline's user
                val activity = owner as UserTimelineActivity
                val badges = payload as List<Badge?>
                val intent = Intent(activity, BadgeListActivity::class.java)
                intent.putExtra(
                    "badge_list",
                    badges.toTypedArray<Badge?>() as Serializable
                )
                intent.putExtra("user_info", activity.userInfo)
                activity.startActivity(intent)
            }
        }
    }
}
