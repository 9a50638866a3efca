/*
 * Paints a conversation row's background from the Boolean result of an asynchronous RongIM core
 * call; the view holder is captured at construction and painted when the callback fires.
 */
package app.im.chat

import com.cyrerio.uni.R
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

class ConversationBackgroundCallback(private val viewHolder: ViewHolder) :
    IRongCoreCallback.ResultCallback<Boolean>() {
    /**
     * Errors fall back to transparent, the same as a false result.
     */
    override fun onError(e: IRongCoreEnum.CoreErrorCode) {
        viewHolder.convertView.setBackgroundColor(viewHolder.context.getColor(R.color.tt_transparent))
    }

    override fun onSuccess(success: Boolean) {
        if (success) {
            viewHolder.convertView.setBackgroundColor(viewHolder.context.getColor(R.color.uni_bg_2))
        } else {
            viewHolder.convertView.setBackgroundColor(viewHolder.context.getColor(R.color.tt_transparent))
        }
    }
}
