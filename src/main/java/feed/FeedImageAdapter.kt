/*
 * Shows a feed post's images in a list. Each file's URL is built with the creator's uid and loaded
 * through Glide with a placeholder, and taps are reported by position to onImageClick.
 */
package feed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import adapter.multiitem.BaseListAdapter

class FeedImageAdapter(
    private val creatorUid: String,
    onImageClick: (Int) -> Unit,
) : BaseListAdapter(R.layout.feed_image_item, null) {

    /** Called with the tapped image's position. */
    val onImageClick: (Int) -> Unit = onImageClick

    override fun convert(holder: BaseViewHolder, item: Any) {
        val mediaFile = item as FeedMediaFile
        val imageView = holder.getView<ImageView>(com.cyrerio.uni.R.id.image)
        val url = mediaFile.getFeedMediaFileUrl(creatorUid)
        Glide.with(imageView).load(url).placeholder(R.mipmap.placeholder).into(imageView)

        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it follows moves made since binding;
            // RecyclerView gives -1 (NO_POSITION) while the holder is being removed.
            onImageClick(holder.adapterPosition)
        }
    }

}
