/*
 * Binds UniMediaFile rows in the feedback image grid. The add placeholder shows a plain background
 * with the add icon. A real file loads through Glide, from its local URI when present or else from
 * a URL built with the signed-in user's uid, and shows the remove icon. Row clicks and remove-icon
 * clicks are reattached on every bind, so they carry the current item and holder.
 */
package app.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.chat.ClickActionHandler
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.login.LoginModel
import ui.callbacks.VoteActionListener

/**
 * 文件列表适配器
 */
class FeedbackImageAdapter(val onItemClickListener: VoteActionListener) :
    BaseQuickAdapter<UniMediaFile, BaseViewHolder>(R.layout.item_feedback_image, null) {
    override fun convert(holder: BaseViewHolder, item: UniMediaFile) {
        val feedMediaFile = item
        if (feedMediaFile.isAddItem) {
            // Rows are recycled, so the placeholder must overwrite iv_file or the previous row's
            // image would stay visible.
            holder.getView<ImageView>(R.id.iv_file).setImageResource(R.color.uni_bg_3)
            holder.setGone(R.id.iv_file_add, false)
            holder.setGone(R.id.iv_file_remove, true)
        } else {

            // The local URI wins when set. Otherwise getFeedMediaFileUrl receives the uid, or an
            // empty string when the uid is null.
            if (feedMediaFile.fileLocalUri != null) {
                Glide.with(context)
                    .load(feedMediaFile.fileLocalUri!!)
                    .placeholder(R.mipmap.placeholder)
                    .centerCrop()
                    .into(holder.getView<ImageView>(R.id.iv_file))
            } else {
                Glide.with(context)
                    .load(feedMediaFile.getFeedMediaFileUrl(LoginModel.userInfo.uid ?: ""))
                    .placeholder(R.mipmap.placeholder)
                    .centerCrop()
                    .into(holder.getView<ImageView>(R.id.iv_file))
            }
            // Both icons are set on every bind for the same recycling reason, hiding add and
            // showing remove.
            holder.setGone(R.id.iv_file_add, true)
            holder.setGone(R.id.iv_file_remove, false)
        }
        // Setting new listeners per bind replaces the ones a recycled row held for an earlier
        // item.
        holder.itemView.setOnClickListener(MediaOrCommentClickListener(feedMediaFile, this, holder))
        holder.getView<ImageView>(R.id.iv_file_remove).setOnClickListener(
            ClickActionHandler(
                1,
                this,
                holder
            )
        )
    }

    /**
     * True when at least one row is a real file. Both an empty list and a list holding only the
     * placeholder give false.
     */
    fun hasNonAddItems(): Boolean {
        return data.any { !(it as UniMediaFile).isAddItem }
    }
}
