package feature.mediaLimit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.explorer.thumbnail.MediaSelection
import com.bumptech.glide.Glide
import com.cyrerio.uni.R
import com.valdator.app.component.explorer.bean.MediaFile

/**
 * The media picker's grid: one cell per file, with its pick order when picked. A tap picks or
 * unpicks the file, after [MediaLimitChecker] has checked it against the request's limits.
 */
class MediaAdapter(val context: Context) : RecyclerView.Adapter<MediaAdapter.Holder>() {

    /** The picker's arguments (span count, mode), when it is shown by a fragment. */
    var args: Bundle? = null

    /** Cell width in pixels; 0 leaves the cell at its layout width. */
    var itemWidth: Int = 0

    /** Told after each pick or unpick. */
    var callback: (MediaFile) -> Unit = {}

    private val files = ArrayList<MediaFile>()

    fun setFiles(list: List<MediaFile>) {
        files.clear()
        files.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.media_thumb)
        val order: TextView = view.findViewById(R.id.media_pick_order)
        val duration: TextView = view.findViewById(R.id.media_duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_media_explorer_file, parent, false)
        if (itemWidth > 0) {
            view.layoutParams = view.layoutParams.apply { width = itemWidth }
            view.findViewById<ImageView>(R.id.media_thumb).layoutParams.height = itemWidth
        }
        return Holder(view)
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = files[position]
        Glide.with(context).load(file.displayPath).into(holder.thumb)
        val index = MediaSelection.selectedPaths.indexOf(file.path)
        holder.order.text = if (index >= 0) (index + 1).toString() else ""
        if (file.isVideo) {
            val seconds = file.duration / 1000
            holder.duration.text = String.format("%d:%02d", seconds / 60, seconds % 60)
            holder.duration.visibility = View.VISIBLE
        } else {
            holder.duration.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            val picked = MediaSelection.selectedPaths.contains(file.path)
            val toggle = {
                MediaSelection.toggleSelection(file.path) {
                    // Pick orders of the other cells shift when one is removed.
                    notifyDataSetChanged()
                    callback(file)
                }
            }
            // Unpicking needs no limit check.
            if (picked) toggle() else MediaLimitChecker.checkLimit(context, file, toggle)
        }
    }
}
