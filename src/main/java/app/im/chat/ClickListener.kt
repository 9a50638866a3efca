/*
 * One click listener class serves many screens: the integer type given at construction picks a
 * branch in onClick, and target and data are cast there to the types that branch expects. A wrong
 * pairing of type with target or data therefore fails with ClassCastException only when the view
 * is clicked, not when the listener is built. Branches either start an activity or route, show a
 * dialog, or call into a view model, and several also send a click TrackEvent. Any type other than
 * 0 to 10 falls through to the world card branch.
 */
package app.im.chat

import analytics.TrackEvent
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.ui.binding.PartyChatBinding
import app.bud.GameListAdapter
import com.cyrerio.UniApp
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.chat.message.UniCommonMessage
import com.cyrerio.uni.business.competition.CompetitionSignUpActivity
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.feature.adapter.ScriptsLabel
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.view.PartyChatLayout
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import app.dialog.AskDialog
import app.ui4.showDialogSafely
import app.feature.model.ScriptLabelSelectorAdapter
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.ViewHolder
import likes.LikesDetailFragment
import app.bud.menu.BudMenuFragment
import launcher.FragmentLauncher
import party.chat.PartyInputDialog
import app.profile.ManageBudDialog
import router.buildUri
import app.share.ShareItemAdapter
import ui.messages.CombineNotifyAdapter as MessageListAdapter
import app.bud.util.formatCount
import app.world.WorldCardAdapter

/**
 * target and data are kept untyped and are not read until a click arrives, so the listener acts on
 * whatever objects it was built with.
 */
internal class ClickListener(
    private val type: Int,
    private val target: Any?,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // target must be a UserInfo.
                val holder = data as ViewHolder
                val user = target as UserInfo
                TrackEvent("click").apply {
                    setPageName("chat_list")
                    setPageElement("enter_world_click")
                    putString("area", LoginModel.userInfo.region)
                    // world is null when the user has no online playing info, and the event then
                    // carries null world_id, world_name and other_user_id.
                    val world = user.online_info?.playing
                    putString("world_id", world?.id)
                    putString("world_name", world?.name)
                    putString("other_user_id", world?.uid)
                    putString("source", "chat_list")
                    putString("pre_page", "chat_list")
                }.track()
                with(holder.itemView.context) {
                    val world = user.online_info?.playing
                    // Missing world values fall back to an empty id, version 0 and category 0, and
                    // joinedUid is the clicked user's uid or empty when that is null.
                    UnityLauncher.enterBudScene(
                        this,
                        id = world?.id ?: "",
                        creatorId = world?.uid,
                        sceneType = 0,
                        nodeName = world?.nodename,
                        addr = world?.addr,
                        ver = world?.ver ?: 0,
                        joinedUid = user.uid ?: "",
                        subType = world?.category ?: 0,
                        source = "chat_list"
                    )
                }
            }
            1 -> {
                val bean = target as UniCommonMessage.UniCommonMessageBean
                val uiMessage = data as UiMessage
                // The message's route is opened with source chat_im before tracking, so if
                // building or starting the route throws, the click event is not sent.
                buildUri(bean.route).putExtra(
                    "source",
                    "chat_im"
                ).start(UniApp.application, null)
                TrackEvent("click").apply {
                    setPageName("chat_im")
                    putString("campaign", "relationship")
                    // The element name comes from the bean's type, so a type of follow is tracked
                    // as follow_click.
                    setPageElement("${bean.type}_click")
                    putString("area", LoginModel.userInfo.region)
                    // other_user_id is the sender of the tapped message, not the current user.
                    putString("other_user_id", uiMessage.message.senderUserId)
                }.track()
            }
            2 -> {
                val adapter = target as MessageListAdapter
                val item = data as UserInfo
                adapter.context.startActivity(
                    Intent(adapter.context, UserTimelineActivity::class.java).apply {
                        putExtra("data", item)
                    }
                )
            }
            // Handles the confirm action of the sign-up dialog: it dismisses the dialog and shows
            // the activity's loading state before submitting.
            3 -> {
                val dialog = target as AskDialog
                val activity = data as CompetitionSignUpActivity
                dialog.dismiss()
                activity.showLoading()
                // Both contact fields are sent exactly as typed, so empty fields go out as empty
                // strings.
                activity.viewModel.signUp(
                    activity.activityId,
                    activity.binding.etCompetitionSignUpFacebook.text.toString(),
                    activity.binding.etCompetitionSignUpWhatsapp.text.toString(),
                    activity.adapter.items.filter {
                        // Entries flagged is_add_more are left out, so only real world ids are
                        // sent.
                        !it.is_add_more
                    }.map { it.id }
                )
            }
            4 -> {
                val activity = target as GallaLiaActivity
                val item = data as CreatorAcademyBean
                activity.startActivity(
                    Intent(activity, UserTimelineActivity::class.java).apply {
                        putExtra("data", item.profile)
                    }
                )
            }
            5 -> {
                val adapter = target as ScriptLabelSelectorAdapter
                val label = data as ScriptsLabel
                // The selection is stored before the callback runs, so the callback already sees
                // the new selectedLabel, and notifyDataSetChanged then rebinds every row against
                // it.
                adapter.selectedLabel = label
                adapter.onLabelSelected.invoke(label)
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val adapter = target as GameListAdapter
                val item = data as BudEntity
                // The whole BudEntity goes into the dialog's arguments under the key data.
                adapter.context.showDialogSafely(
                    ManageBudDialog().apply {
                        arguments = bundleOf(
                            "data" to item
                        )
                    }
                )
            }
            7 -> {
                val fragment = target as BudMenuFragment
                val item = data as BudEntity
                fragment.showLoading()
                fragment.viewModel.setPrivate(item)
                TrackEvent("click").apply {
                    putString("page_name", "profile")
                    // Category 0 marks a world and any other value a model, which sets both the
                    // campaign and the id key: category 2 gives campaign model with key model_id.
                    putString("campaign", if (item.category == 0) "world" else "model")
                    putString(
                        if (item.category == 0) "world_id" else "model_id",
                        item.id
                    )
                    putString("page_element", "set_private")
                }.track()
            }
            8 -> {
                val layout = target as PartyChatLayout
                val binding = data as PartyChatBinding
                // The party title text as it is now is passed to the input dialog as its content
                // argument.
                layout.context.showDialogSafely(
                    PartyInputDialog().apply {
                        arguments = bundleOf(
                            "content" to binding.titleText.text.toString()
                        )
                    }
                )
            }
            9 -> {
                val adapter = target as ShareItemAdapter
                val u = data as UserInfo
                adapter.context.startActivity(
                    Intent(adapter.context, UserTimelineActivity::class.java).apply {
                        putExtra("data", u)
                    }
                )
            }
            10 -> {
                val activity = target as UserTimelineActivity
                val user = data as UserInfo
                // Each of the game, asset and feed like counts is run through formatCount before
                // being put into the dialog's arguments.
                val dialog = LikesDetailFragment().apply {
                    arguments = bundleOf(
                        "gamesLikes" to activity.likesFollowsData.like_num_detail.game_like_num.formatCount(),
                        "assetsLikes" to activity.likesFollowsData.like_num_detail.asset_like_num.formatCount(),
                        "feedLikes" to activity.likesFollowsData.like_num_detail.feed_like_num.formatCount()
                    )
                }
                FragmentLauncher.launch(activity, dialog)
                TrackEvent("click").apply {
                    putString("page_name", "profile")
                    putString("campaign", "relationship")
                    // uid!! throws NullPointerException when the user has no uid, and by then the
                    // likes dialog has already been launched.
                    putString("other_user_id", user.uid!!)
                    putString("page_element", "friends")
                }.track()
            }
            else -> {
                // This branch runs for every type outside 0 to 10 and opens the world's detail
                // page.
                val adapter = target as WorldCardAdapter
                val bud = data as BudEntity
                adapter.context.startActivity(
                    Intent(
                        adapter.context,
                        GameDetailActivity::class.java
                    ).apply {
                        putExtra("data", bud)
                        val from = adapter.fromPage
                        val showDraftStatus = adapter.showDraftStatus
                        // When drafts are shown, from_page and source are both draft_world.
                        // Otherwise source maps a from page of me to me_world and passes other
                        // values through, so from home gives from_page home and source home.
                        putExtra(
                            "from_page",
                            if (showDraftStatus) "draft_world" else from
                        )
                        putExtra(
                            "source",
                            if (showDraftStatus) "draft_world" else
                                if (from == "me") "me_world" else from
                        )
                        putExtra("from_tab", "world")
                    }
                )
                TrackEvent("click").apply {
                    val from = adapter.fromPage
                    putString("page_name", if (adapter.showDraftStatus) "draft_world" else from)
                    putString("sub_page_name", "world")
                    putString("page_element", "world_cover_click")
                    putString("campaign", "world")
                    // idx is the entity's position in the adapter's data, or -1 if the entity is
                    // no longer in that list.
                    putInt(adapter.data.indexOf(bud), "idx")
                    putString("world_id", bud.id)
                }.track()
            }
        }
    }
}
