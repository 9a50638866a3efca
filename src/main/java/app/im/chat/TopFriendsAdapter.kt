/*
 * Feeds the horizontal strip of top friends in the chat list. The init block maps two item types
 * to their layouts. convert binds any UserInfo item as a friend cell with avatar, nickname and
 * ClickHandler. Any other item becomes the "add" cell, which opens search through
 * ChatActionListener(0). The first friend bound also sends one impression event for the whole
 * adapter instance.
 */
package app.im.chat

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import adapter.multiitem.MultiItemAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicks.ClickHandler
import app.ui.binding.AvatarNameBinding
import app.ui.binding.FrameBinding2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo

class TopFriendsAdapter : MultiItemAdapter<ItemTypeProvider, BaseViewHolder>(ArrayList()) {
    init {
        this.addItemType(
            TYPE_FRIEND,
            R.layout.item_chat_top_friends
        )
        this.addItemType(
            TYPE_ADD,
            R.layout.item_chat_top_friends_add
        )
    }

    var impressionLogged = false

    override fun convert(holder: BaseViewHolder, item: ItemTypeProvider) {
        // The branch depends on the item's class, not its item type, so every non-UserInfo item is
        // bound as the add cell.
        if (item !is UserInfo) {
            val flAdd = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(holder.itemView, R.id.fl_add) as FrameLayout?
            if (flAdd == null) { val nm = holder.itemView.resources.getResourceName(R.id.fl_add); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(holder.itemView, R.id.tv_name) as TextView? == null) { val nm = holder.itemView.resources.getResourceName(R.id.tv_name); throw NullPointerException("Missing required view with ID: ".plus(nm)) }

            val binding = FrameBinding2(
                holder.itemView as ConstraintLayout,
                flAdd,
            )
            // A new listener is attached on each bind, replacing the previous one.
            binding.root.setOnClickListener(
                    ChatActionListener(
                        0
                    )
                )

            return
        }
        val vb = AvatarNameBinding.bind(holder.itemView)
        vb.avatar.bindUser(item, true)
        vb.nameText.text = item.nickname
        vb.rootView.setOnClickListener(ClickHandler(item, 4))

        // The flag lives on the adapter, so recreating the adapter allows another impression.
        if (!impressionLogged) {
            // 曝光上报：聊天列表页一次顶部好友区域曝光
            val event = analytics.TrackEvent("impr", "chat", "chat_list_header")
            // data.size counts every item in the adapter, the add cell included, at the moment the
            // first friend is bound.
            event.putInt(data.size, "user_num")
            event.track()
            impressionLogged = true
        }
    }

    companion object {
        /**
         * These values must match the item types the entities report, or convert gets a holder
         * whose layout was not registered in init.
         */
        const val TYPE_FRIEND: Int = 10000

        const val TYPE_ADD: Int = 10001
    }
}
