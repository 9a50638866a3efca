/*
 * Binds UniMediaFile rows in the feedback video grid. The add placeholder shows the add icon and
 * hides play and remove. A real file loads its thumbnail through Glide and shows play and remove.
 * Row clicks go to ActionClickListener flag 0, which adds on the placeholder and calls onRemove
 * otherwise. The remove icon goes to ItemClickListener flag 0, which deletes the row and restores
 * a placeholder when the list empties.
 */
package app.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.login.LoginModel
import ui.callbacks.VoteActionListener

/**
 * 文件列表适配器
 */
class FeedbackVideoAdapter(val onItemClickListener: VoteActionListener) :
    BaseQuickAdapter<UniMediaFile, BaseViewHolder>(R.layout.item_feedback_video, null) {
    override fun convert(holder: BaseViewHolder, item: UniMediaFile) {
        val feedMediaFile = item
        // The placeholder resets iv_file and all three icons because recycled rows may still show
        // a video's state.
        if (feedMediaFile.isAddItem) {
            holder.getView<ImageView>(R.id.iv_file).setImageResource(R.color.uni_bg_3)
            holder.setGone(R.id.iv_file_add, false)
            holder.setGone(R.id.iv_file_play, true)
            holder.setGone(R.id.iv_file_remove, true)
        } else {
            // The local URI is preferred. The remote URL uses the user's uid, or an empty string
            // when it is null.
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
            holder.setGone(R.id.iv_file_add, true)
            holder.setGone(R.id.iv_file_play, false)
            holder.setGone(R.id.iv_file_remove, false)
        }
        // The argument order (item, adapter, holder, 0) must match the casts in
        // ActionClickListener's branch 0.
        holder.itemView.setOnClickListener(ActionClickListener(feedMediaFile, this, holder, 0))
        // Branch 0 of ItemClickListener expects this adapter first and the holder second.
        holder.getView<ImageView>(R.id.iv_file_remove).setOnClickListener(
            ItemClickListener(
                0,
                this,
                holder
            )
        )

    }

    /**
     * Returns false both for an empty list and for one holding only the placeholder.
     */
    fun hasNonAddItems(): Boolean {
        return data.any { !(it as UniMediaFile).isAddItem }
    }
}
