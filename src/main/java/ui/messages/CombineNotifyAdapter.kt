/*
 * Binds MessageCloudNew items into notification rows showing title, content, formatted time, an
 * optional cover image and one or two avatars. The same adapter also serves as a sticky header
 * adapter: consecutive items with the same groupId share one header that shows that groupId. Row
 * and avatar taps are handed to ClickDispatcher and ClickListener with codes 1 and 2, together
 * with the item or user. The nested SourceUrlRewriter is independent of binding and only rewrites
 * a URL's query string.
 */
package ui.messages

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.im.chat.ClickDispatcher
import app.im.chat.ClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView
import com.cyrerio.uni.business.chat.notification.MessageCloudNew
import com.cyrerio.uni.business.login.entity.UserInfo
import databinding.HolderNotifyCombineItemBinding
import logging.AppLogger
import stickyheader.StickyHeaderAdapter
import app.ui4.loadAvatarDefault
import app.ui4.loadBudImage
import app.ui4.loadThumbnail
import app.bud.util.TimeFormatter

class CombineNotifyAdapter :
    BaseListAdapter<MessageCloudNew, BaseViewHolder>(R.layout.view_notify_combine_item, null),
    StickyHeaderAdapter<RecyclerView.ViewHolder> {


    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_activity_header_view, parent, false)
        return CombineViewHolder(view)
    }

    /**
     * Counting only data items keeps every adapter position equal to an index into data, which the
     * header methods rely on when they read data[position].
     */
    override fun getItemCount(): Int = data.size

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The header text is the groupId of the item at this position, and the divider above it is
        // hidden only for the very first position.
        val headerTitle = data[position].groupId
        (holder!!.itemView.findViewById(com.cyrerio.uni.R.id.content) as TextView).text = headerTitle
        (holder.itemView.findViewById(R.id.divider) as View).isVisible = position != 0
    }


    /**
     * Equal groupId strings give equal ids, so a run of items in one group shares a single header;
     * for groups "A", "A", "B" the list shows two headers.
     */
    override fun getHeaderId(position: Int): Long = data[position].groupId.hashCode().toLong()

    /**
     * The cases are checked in order: no user gives the placeholder, deleted == 2 gives the
     * deleted-account icon, an empty portrait falls back to the default avatar built from uid and
     * avatar with 12dp rounding, and otherwise the portrait thumbnail is loaded. The click
     * listener is attached in every case, even for a null user.
     */
    fun loadAvatar(avatar: UniAvatarView, user: UserInfo?) {
        when {
            user == null -> avatar.setImageResource(R.mipmap.avatar_placeholder)
            user.deleted == 2 -> avatar.setImageResource(R.mipmap.account_deleted_icon)
            user.portrait.isEmpty() -> avatar.loadAvatarDefault(user.uid, user.avatar, roundDp = 12)
            else -> avatar.loadThumbnail(user.uid, user.portrait)
        }
        avatar.setOnClickListener(ClickListener(2, this, user))
    }

    override fun convert(holder: BaseViewHolder, combineNotifyItem: MessageCloudNew) {
        val binding = HolderNotifyCombineItemBinding.bind(holder.itemView)

        binding.text.text = combineNotifyItem.title
        binding.content.text = combineNotifyItem.content
        binding.time.text = TimeFormatter.formatTime(context, combineNotifyItem.created_at)

        // The cover is shown only when the model's pic is non-empty, but the image load below runs
        // whenever the model is non-null, independent of that visibility.
        val hasPic = combineNotifyItem.getModel()?.pic?.isNotEmpty() == true
        binding.ivCover.visibility = if (hasPic) View.VISIBLE else View.GONE
        combineNotifyItem.getModel()?.let {
            binding.ivCover.loadBudImage(it, ImageView.ScaleType.CENTER_CROP)
        }

        // With no profiles the single avatar shows a placeholder, with one it shows that user, and
        // with two or more only the first two are shown in the pair layout. Every branch sets both
        // visibilities because recycled holders may carry the other layout.
        val profiles = combineNotifyItem.profiles
        if (profiles.isEmpty()) {
            binding.flAvatarTwo.visibility = View.GONE
            binding.avatarSingle.visibility = View.VISIBLE
            binding.avatarSingle.setImageResource(R.mipmap.avatar_placeholder)
        } else if (profiles.size == 1) {
            val user = profiles.first()
            binding.flAvatarTwo.visibility = View.GONE
            binding.avatarSingle.visibility = View.VISIBLE
            loadAvatar(binding.avatarSingle, user)
        } else {
            binding.flAvatarTwo.visibility = View.VISIBLE
            binding.avatarSingle.visibility = View.GONE
            val user2 = profiles[1]
            loadAvatar(binding.avatar1, profiles.first())
            loadAvatar(binding.avatar2, user2)
        }

        binding.root.setOnClickListener(ClickDispatcher(1, combineNotifyItem, this))
    }

    /**
     * Sets the value of the "source" query parameter to "activity" and keeps all other parameters.
     */
    object SourceUrlRewriter {
        /**
         * If parsing throws, the input is returned unchanged. Query parameters are copied into a
         * HashMap, so a repeated name keeps only its first value and the rebuilt order follows the
         * map, not the original. For "?a=1&source=x" the result holds a=1 and source=activity. A
         * URL without a source parameter gets none added.
         */
        fun rewriteSourceParam(sourceUrl: String): String {
            val sourceUri = runCatching { sourceUrl.toUri() }.getOrNull() ?: return sourceUrl
            val params = HashMap<String, String?>()
            for (name in sourceUri.queryParameterNames) {
                params[name] = sourceUri.getQueryParameter(name)
            }
            // The query is cleared before re-appending so the old source value does not survive
            // alongside the new one.
            val uriBuilder: Uri.Builder = sourceUri.buildUpon().clearQuery()

            for ((key, value) in params) {
                when (key) {
                    "source" -> uriBuilder.appendQueryParameter(key, "activity")
                    else -> uriBuilder.appendQueryParameter(key, value)
                }
            }
            val modifiedUri = uriBuilder.build()
            val uri = modifiedUri.toString()
            AppLogger.logMessages(SourceUrlRewriter::class.java.simpleName,uri)
            return uri
        }
    }
}
