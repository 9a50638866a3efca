/*
 * Runs one of four click actions chosen by kind, casting the four untyped constructor arguments to
 * that action's types at click time. Kinds 0 and 2 forward a comment's user click to an adapter
 * callback. Kind 1 selects an option in a FeedVisibleEditDialog. Any other kind opens a social
 * link and logs a click event. The four-argument constructor fixes kind 1, while the five-argument
 * one takes the kind from the caller.
 */
package app.comment4

import android.content.Intent
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.timeline.social.SocialLinearView
import app.dialog.AskDialog
import app.ui4.copyToClipboard
import analytics.TrackEvent
import app.feed2.FeedVisibleEditDialog
import moment.adapter.CommentSecondaryAdapter

internal class MultiActionClickListener : View.OnClickListener {
    /**
     * These fields have types known only through kind, and the casts in onClick throw if a caller
     * pairs the wrong objects with a kind.
     */
    private val owner: Any?
    private val extra: Any?
    private val holder: Any?
    private val payload: Any?
    private val kind: Int

    constructor(
        owner: FeedVisibleEditDialog,
        holder: BaseViewHolder,
        extra: FeedVisibleEditDialog.VisibleEditAdapter,
        payload: String,
    ) {
        this.owner = owner
        this.extra = extra
        this.holder = holder
        this.payload = payload
        this.kind = 1
    }

    // The meaning of each argument depends on kind, see onClick.
    constructor(
        owner: Any,
        extra: Any,
        holder: Any,
        payload: Any,
        kind: Int,
    ) {
        this.owner = owner
        this.extra = extra
        this.holder = holder
        this.payload = payload
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as SecondaryCommentAdapter
                val root = extra as View
                val vh = holder as BaseViewHolder
                val data = payload as CommentBean
                adapter.onUserClick?.invoke(root, adapter.parentCommentId, vh.adapterPosition, data.profile, data.profile?.uid)
            }

            // The selected index is stored before the full refresh so every row rebinds against
            // the new selection, and then onSelected gets the chosen string.
            1 -> {
                val editDialog = owner as FeedVisibleEditDialog
                val holder1 = holder as BaseViewHolder
                val adapter = extra as FeedVisibleEditDialog.VisibleEditAdapter
                val item: String = payload as String
                // bindingAdapterPosition is read at click time, so the index matches the row's
                // current place in this adapter.
                editDialog.selectedIndex = holder1.bindingAdapterPosition
                adapter.notifyDataSetChanged()
                adapter.onSelected.invoke(item)
            }

            2 -> {
                val adapter = owner as CommentSecondaryAdapter
                val root = extra as View
                val vh = holder as BaseViewHolder
                val data = payload as CommentBean
                adapter.onItemAction?.invoke(root, adapter.parentCommentId, vh.adapterPosition, data.profile, data.profile?.uid)
            }

            else -> {
                // In this case owner maps link types to URLs, extra is the type, holder is the
                // dialog whose context launches the link, and payload is the view giving the
                // tracking fields.
                val link = owner as Map<String, String>
                val type: String = extra as String
                val dialog = holder as AskDialog
                val view: SocialLinearView = payload as SocialLinearView
                var isJump = 0
                // isJump becomes 1 only when no exception is thrown, including when a null dialog
                // context skips startActivity. Otherwise "jump error" is copied to the clipboard
                // and isJump stays 0.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link[type]))
                    dialog.context?.startActivity(intent)
                    isJump = 1
                } catch (e: Exception) {
                    copyToClipboard("jump error")
                }
                // The event is tracked whether or not the link opened, and is_jump tells the two
                // outcomes apart.
                val event = TrackEvent("click")
                event.setPageName(view.source)
                event.setPageElement("social_link_click")
                event.putString("type", type)
                event.putString("campaign", "social")
                event.putString("other_user_id", view.targetUser)
                event.putInt(isJump, "is_jump")
                event.track()
            }
        }
    }
}
