/*
 * Feeds the media picker's album list from items, inflating a row or reusing convertView for each
 * album, and fills it with the album's name, its file count and a cover image loaded with Glide.
 * selectedPosition picks the one row drawn as activated. Both are plain fields, so changing them
 * does not redraw the list by itself.
 */
package mediaLimit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cyrerio.uni.R
import com.valdator.app.component.explorer.bean.MediaDirectory

/** The albums of the media picker's album list; the selected one is shown highlighted. */
class FolderAdapter(private val context: Context) : BaseAdapter() {

    val items = ArrayList<MediaDirectory>()

    var selectedPosition = 0

    override fun getCount(): Int = items.size

    /**
     * getOrNull gives null for a position out of range, while getView indexes items directly and
     * would throw.
     */
    override fun getItem(position: Int): MediaDirectory? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_media_explorer_folder, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.folder_item_name).text = item.name
        view.findViewById<TextView>(R.id.folder_item_count).text = item.files.size.toString()
        // Albums without a coverPath use their first file's image; an empty album with no cover
        // passes null to Glide.
        val cover = item.coverPath ?: item.files.firstOrNull()?.displayPath
        Glide.with(context).load(cover).into(view.findViewById<ImageView>(R.id.folder_cover))
        // This is set on every bind, so a reused row drops the highlight of the position it showed
        // before.
        view.isActivated = position == selectedPosition
        return view
    }
}
