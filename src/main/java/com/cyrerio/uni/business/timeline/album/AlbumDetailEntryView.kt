/*
 * Shows the first album of an AlbumList as a tappable entry. Once inflation finishes, the binding
 * is built from the child TextView with id name. bindAlbums then sets the label and makes a tap
 * open the album detail route, passing the album and a source page name chosen from its work_type.
 */
package com.cyrerio.uni.business.timeline.album

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.AlbumDetailEntryBinding
import router.buildUri
import com.cyrerio.uni.R

class AlbumDetailEntryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Set only in onFinishInflate, so calling bindAlbums before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AlbumDetailEntryBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        val nameView = findViewById<TextView>(R.id.name)
        if (nameView == null) {
            val resourceName = resources.getResourceName(R.id.name)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = AlbumDetailEntryBinding(this@AlbumDetailEntryView, nameView)
    }

    // Only the first album of the list is shown.
    fun bindAlbums(albumList: AlbumList) {
        // An empty list leaves any earlier label and click listener in place.
        if (albumList.albums.isEmpty()) {
            return
        }
        val select = albumList.albums.firstOrNull()

        if (select != null) {
            // work_type 1 gives "world_detail_album"; any other value, such as 0 or 2, gives
            // "model_detail_album".
            val pageName = if (select.work_type == 1) "world_detail_album" else "model_detail_album"
            binding.label.text = select.name
            // Opens the board as the board cards do, with the work page's name as its source.
            binding.rootView.setOnClickListener {
                buildUri("/album/detail").putExtra("data", select).putExtra("source", pageName).start(context, null)
            }
        }
    }
}
