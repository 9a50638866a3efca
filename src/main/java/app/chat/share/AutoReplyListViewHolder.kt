/*
 * Holds a UserCardBinding and hands its root to the RongIM adapter ViewHolder.
 */
package app.chat.share

import android.content.Context
import app.ui.binding.UserCardBinding
import io.rong.imkit.widget.adapter.ViewHolder

class AutoReplyListViewHolder(
    context: Context,
    val binding: UserCardBinding
) : ViewHolder(context, binding.root)
