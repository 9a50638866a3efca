/*
 * Holds a CornerCardBinding and hands its root to the RongIM adapter ViewHolder.
 */
package app.chat.share

import android.content.Context
import app.ui.binding.CornerCardBinding
import io.rong.imkit.widget.adapter.ViewHolder

class AutoReplyHeaderViewHolder(
    context: Context,
    val binding: CornerCardBinding
) : ViewHolder(context, binding.root)
