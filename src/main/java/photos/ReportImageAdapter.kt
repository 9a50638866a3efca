package photos

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrerio.uni.R

/**
 * The pictures attached to a report. An item of type 2 is the "add a picture" tile (the list
 * starts with one); tapping it calls [listener]. Picked pictures are type 1 and carry their uri;
 * url is filled in once the picture has been uploaded.
 */
class ReportImageAdapter : RecyclerView.Adapter<ReportImageAdapter.Holder>() {

    class ImageItem {
        var type: Int = 1
        var uri: Uri? = null
        var url: String? = null
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    val images: MutableList<ImageItem> = mutableListOf(ImageItem().apply { type = 2 })

    /** Called when the add tile is tapped. */
    var listener: (() -> Unit)? = null

    /** Drops every item from [index] on. */
    fun clearFrom(index: Int) {
        if (index < 0 || index >= images.size) return
        val removed = images.size - index
        images.subList(index, images.size).clear()
        notifyItemRangeRemoved(index, removed)
    }

    fun addAll(items: List<ImageItem>) {
        val start = images.size
        images.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = (parent.resources.displayMetrics.density * 96).toInt()
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = images[position]
        if (item.type == 2) {
            holder.image.setImageResource(R.mipmap.placeholder)
            holder.image.setOnClickListener { listener?.invoke() }
        } else {
            Glide.with(holder.image).load(item.uri).into(holder.image)
            holder.image.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = images.size
}
