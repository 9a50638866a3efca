/*
 * Shows a bud's collaborators and pending invitees in a three-column grid, padded with add
 * placeholders so at least three cells appear. Launcher.show puts the BudEntity into the arguments
 * under "bud", and the lazy bud property reads it back. initContentView builds the list once and
 * hands it to CoworkerAdapter. The adapter's convert binds each UserInfo either as an add cell,
 * whose click goes to ChatClickDispatcher, or as a member cell with avatar, name, remove icon and
 * invited badge.
 */
package app.bud.menu

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.im.chat.ClickDispatcher as ChatClickDispatcher
import app.clicks.ClickDispatcher
import app.clicks.ClickHandler
import app.events.FriendSelectCallback
import app.ui.binding.HorizontalListBinding
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.components.UniHorizontalRecyclerView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.entity.UserInfo
import launcher.FragmentLauncher

class BudCoworkerInviteDialog: BindingHiltFragment<HorizontalListBinding>() {

    val viewModel by viewModels<GameDetailModel>()

    /**
     * Null when there are no arguments or the "bud" entry is missing or not a BudEntity; every
     * later use goes through ?., so the grid then shows only three add placeholders.
     */
    val bud by lazy {
        arguments?.getSerializable("bud") as? BudEntity
    }

    override fun isTitleVisible() = false

    override fun isFullScreen() = false

    /**
     * Converts 200 dp to pixels with the system density, rounding to nearest; at density 3.0 this
     * gives 600.5, truncated to 600 px.
     */
    override fun maxHeight() = (200 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    val adapter by lazy {
        CoworkerAdapter(CollaboratorActionListener(this))
    }

    override fun createContentVb(inflater: LayoutInflater, parent: ViewGroup?): HorizontalListBinding {
        val rootView = inflater.inflate(R.layout.dialog_bud_coworker_invite, parent, false)
        // A layout without this id fails at once with a NullPointerException naming the resource.
        val rvBudCoworkerInvite =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.rv_bud_coworker_invite) as UniHorizontalRecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(
                    R.id.rv_bud_coworker_invite))
        return HorizontalListBinding(rootView as ConstraintLayout, rvBudCoworkerInvite)
    }

    override fun initContentView(view: View) {
        setTitle(this.getString(R.string.edit_with_friend))
        contentVb.horizontalList.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@BudCoworkerInviteDialog.adapter
        }
        val infos = mutableListOf<UserInfo>()
        // Collaborators come first, so they fill the leading grid cells ahead of invitees and
        // placeholders.
        infos.addAll(bud?.collaborators ?: emptyList())
        // 被邀请的好友也加入列表，并标记为邀请中
        val invitees = bud?.invitees
        if (invitees != null) {
            for (i in invitees) {
                // Sets the flag on the invitee objects held by bud itself, and the adapter shows
                // the invited badge for them.
                i.inviting = true
            }
            infos.addAll(invitees)
        } else {
            infos.addAll(emptyList())
        }
        // 不足 3 个时用添加项补齐
        while (infos.size < 3) {
            val addItem = UserInfo()
            addItem.is_add = true
            infos.add(addItem)
        }
        adapter.setList(infos)
        setTopLeftBtn(getString(R.string.edit), ClickDispatcher(this, 13))
        setTopLeftIcon(ClickHandler(this, 13))
        setCloseIconVisible(false)
        setHeaderVisible(true)
    }

    inner class CoworkerAdapter(listener: CollaboratorActionListener) :
        BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_bud_coworker_invite, null) {

        /**
         * Starts false and is read only inside convert, so a change shows on cells bound after it.
         */
        var removable = false
        val listHolder: FriendSelectCallback = listener

        /**
         * Each branch sets visibility for the views it uses, because a recycled holder may keep
         * the other branch's state; member cells also clear the item click listener an add cell
         * may have left.
         */
        override fun convert(holder: BaseViewHolder, item: UserInfo) {
            val info = item
            if (info.is_add) {
                holder.setGone(R.id.iv_remove, true)
                holder.setGone(R.id.tv_name, true)
                holder.setGone(R.id.avatar, true)
                holder.setGone(R.id.ll_friend_invited, true)
                holder.setVisible(R.id.iv_add, true)
                holder.itemView.setOnClickListener(ChatClickDispatcher(
                    5,
                    this@BudCoworkerInviteDialog,
                    this@CoworkerAdapter))
            } else {
                holder.setGone(R.id.avatar, false)
                holder.setVisible(R.id.iv_add, false)
                holder.itemView.setOnClickListener(null)
                holder.getView<TextView>(R.id.tv_name)
                    .apply {
                        text = info.nickname
                        visibility = View.VISIBLE
                    }
                holder.getView<UniAvatarView2>(R.id.avatar).bindUser(info, false)
                holder.getView<ImageView>(R.id.iv_remove).apply {
                    visibility = if (removable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // The listener gets the icon, this dialog, the adapter, the bound user and the
                    // holder of the row being bound.
                    setOnClickListener(RemoveCollaboratorClickListener(
                        this,
                        this@BudCoworkerInviteDialog, this@CoworkerAdapter,
                        info, holder
                    ))
                }
                // The invited badge shows only for entries that initContentView flagged as
                // invitees.
                holder.setGone(R.id.ll_friend_invited, !info.inviting)
            }
        }
    }

    object  Launcher {
        fun show(context: Context, budEntity: BudEntity) {
            val dialog = BudCoworkerInviteDialog().apply {
                // The key must match the one the lazy bud property reads.
                arguments = bundleOf(
                    "bud" to budEntity
                )
            }
            FragmentLauncher.show(context, dialog)
        }
    }
}
