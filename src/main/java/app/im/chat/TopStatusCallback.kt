/*
 * Tints a conversation row from an asynchronous top-status lookup: true gives the uni_bg_2
 * background, while false or an error gives transparent.
 */
package app.im.chat

import com.cyrerio.uni.R
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

internal class TopStatusCallback(private val holder: ViewHolder) :
    IRongCoreCallback.ResultCallback<Any>() {
    override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode) {
        holder.getConvertView()
            .setBackgroundColor(holder.getContext().getColor(R.color.tt_transparent))
    }

    override fun onSuccess(aBoolean: Any?) {
        // The result must be a non-null Boolean, because the cast throws on anything else.
        if (aBoolean as Boolean) {
            holder.getConvertView()
                .setBackgroundColor(holder.getContext().getColor(R.color.uni_bg_2))
        } else {
            holder.getConvertView()
                .setBackgroundColor(holder.getContext().getColor(R.color.tt_transparent))
        }
    }
}
