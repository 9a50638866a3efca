/*
 * Routes clicks from several screens through one View.OnClickListener that keeps three untyped
 * objects and an int, and casts the objects back to concrete types inside the branch the int
 * selects. The branches add or remove feedback media, report a comment author click, open or block
 * an explore entry, toggle tags in a dialog or labels in a list screen, switch a search filter, or
 * ask before visiting a social link. The types are checked only at click time: if the constructor
 * arguments do not match what the chosen branch casts to, the click throws ClassCastException.
 */
package app.home

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.bud.GameExploreAdapter
import app.bud.menu.WorkTagSelectDialog
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.comment3.CommentPanel
import app.comment4.MultiActionClickListener
import app.config2.AppConfigManager
import app.dialog.AskDialog
import app.social.SocialEditDialog.SocialTypeHelper as SocialDialog
import app.ui.binding.FlowButtonsBinding
import app.ui4.copyToClipboard
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.timeline.LabelListActivity
import com.cyrerio.uni.business.timeline.social.SocialLinearView
import launcher.FragmentLauncher
import search.SearchFragment2

class ActionClickListener(
    val data: Any,
    val adapter: Any,
    val holder: Any,
    val flag: Int
) : View.OnClickListener {

    /**
     * Passes the CommentBean in the adapter slot and the holder in the holder slot with flag 1,
     * which is the order branch 1 casts them back in.
     */
    constructor(panel: CommentPanel, holder: BaseViewHolder, item: CommentBean) :
            this(panel, item, holder, 1)

    // flag selects which screen the captured objects belong to
    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                val item = data as UniMediaFile
                val mediaAdapter = adapter as FeedbackVideoAdapter
                val viewHolder = holder as BaseViewHolder
                // The add placeholder asks for new media. Any other row is removed by
                // adapterPosition, which is read at click time so it reflects rows inserted or
                // removed since binding.
                if (item.isAddItem) {
                    mediaAdapter.onItemClickListener.onAdd()
                } else {
                    mediaAdapter.onItemClickListener.onRemove(viewHolder.adapterPosition)
                }
            }

            1 -> {
                val panel = data as CommentPanel
                val viewHolder = holder as BaseViewHolder
                val item = adapter as CommentBean
                // onUserClick is nullable, so no callback runs when it is unset. A null
                // creatorAcademy or id becomes the text "null" through toString.
                panel.onUserClick?.invoke(
                    viewHolder.itemView,
                    panel.creatorAcademy?.id.toString(),
                    viewHolder.adapterPosition,
                    null,
                    item.profile?.uid
                )
                // The tracking event is sent even when onUserClick is null.
                val event = TrackEvent("click", "academy_detail", "first_comment_click")
                event.putString("academy_id", panel.creatorAcademy?.id)
                event.track()
            }

            2 -> {
                val item = data as BudEntity
                val exploreAdapter = adapter as GameExploreAdapter
                val viewHolder = holder as BaseViewHolder
                // Blocks only when all three hold: the uids differ, hasAuthority(4) is false and
                // the entity is unpublished. A null profile uid equals a null user uid, so that
                // case counts as the owner.
                if (item.profile?.uid != LoginModel.userInfo.uid && !LoginModel.userInfo.hasAuthority(4) && !item.isPublished) {
                    val event = TrackEvent("tech", "private_game", "adapter")
                    event.putString("bud_id", item.id)
                    event.putInt(item._private, "bud_private")
                    event.track()
                    // A blocked click records a tech event and passes the private-notice string to
                    // copyToClipboard instead of forwarding the entity.
                    copyToClipboard(exploreAdapter.context.getString(R.string.this_world_is_private_now))
                } else {
                    exploreAdapter.actionListener?.onBudPosition(item, viewHolder.adapterPosition)
                }
            }

            3 -> {
                val tv = data as TextView
                val dialog = adapter as WorkTagSelectDialog
                val id = holder as String
                // A selected tag can always be removed. A new tag is added only below label_limit,
                // so with a limit of 3 and three selected, tapping an unselected tag changes
                // nothing.
                if (tv.isSelected || dialog.selectedIdSet.size < AppConfigManager.config.label_limit) {
                    if (tv.isSelected) {
                        dialog.selectedIdSet.remove(id)
                    } else {
                        dialog.selectedIdSet.add(id)
                    }
                    // The selected flag flips after the set changes, so the view and the set stay
                    // in step, and the colour follows the new state.
                    tv.isSelected = !tv.isSelected
                    tv.setTextColor(
                        if (tv.isSelected)
                            Color.parseColor("#4B4B4B")
                        else
                            Color.parseColor("#EAE9EF")
                    )
                    // The title shows count over limit: two selected with a limit of 3 gives the
                    // tag string followed by "(2/3)".
                    dialog.setTitle(
                        dialog.getString(R.string.tag) + "(" + dialog.selectedIdSet.size + "/" + AppConfigManager.config.label_limit + ")"
                    )
                }
            }

            4 -> {
                val fragment = data as SearchFragment2
                val item = adapter as FeatureTabs.CreateResult
                val adapterTag = holder as SearchFragment2.TagAdapter
                // The filter is stored before notifyDataSetChanged so the tag row redraws with the
                // new choice. The search then reruns with an empty string and false.
                fragment.filter = item
                adapterTag.notifyDataSetChanged()
                fragment.requestSearch("", false)
                val event = TrackEvent("click")
                event.setPageName("search")
                event.putString("campaign", "search")
                event.setPageElement("filter_click")
                event.putString("sort_order", fragment.sortOrder.name)
                // Reads the filter back from the fragment, so the event carries the value just
                // set.
                event.putString("model_type", fragment.filter.value)
                event.track()
            }

            5 -> {
                val tv = data as TextView
                val activity = adapter as LabelListActivity
                val id = holder as String
                // Labels toggle here without comparing against label_limit, which appears only as
                // the title's denominator.
                if (tv.isSelected) {
                    activity.selectedLabels.remove(id)
                } else {
                    activity.selectedLabels.add(id)
                }
                tv.isSelected = !tv.isSelected
                // The toolbar is reached by casting binding to FlowButtonsBinding. The title is
                // built the same count/limit way as in branch 3.
                val it = activity.binding as FlowButtonsBinding
                val title = StringBuilder("")
                title.append(activity.getString(R.string.tag))
                title.append("(")
                title.append(activity.selectedLabels.size)
                title.append("/")
                title.append(AppConfigManager.config.label_limit)
                title.append(")")
                it.toolbar.setTitle(title.toString())
            }

            else -> {
                // In this branch the slots hold the view, a social type key and a string map. The
                // key and map are passed unchanged to the confirmation dialog.
                val view = data as SocialLinearView
                val key = adapter as String
                val map = holder as Map<String, String>
                val context = view.getContext()
                val dialogContext = view.getContext()
                val tip = view.getContext().getString(
                    R.string.profile_visit_tip,
                    SocialDialog.labelForType(key)
                )
                val dialog = AskDialog.create(dialogContext, tip)
                // This click only shows the dialog. The OK action is handed to
                // MultiActionClickListener with the map, key, dialog and view.
                dialog.okListener = MultiActionClickListener(map, key, dialog, view, 3)
                FragmentLauncher.show(context, dialog)
            }
        }
    }
}
