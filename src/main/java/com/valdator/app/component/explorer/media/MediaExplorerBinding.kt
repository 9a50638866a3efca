/*
 * Inflates activity_media_explorer and looks up the back, title and done views and the album grid
 * by id. This gives MediaExplorerActivity typed fields for each of them.
 */
package com.valdator.app.component.explorer.media

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyrerio.uni.R

/** Views of activity_media_explorer. */
class MediaExplorerBinding private constructor(
    private val rootView: LinearLayout,
    val backButton: TextView,
    val folderName: TextView,
    val doneButton: TextView,
    val folderList: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MediaExplorerBinding {
            // The layout is inflated with no parent and is not attached. Its root must be a
            // LinearLayout, or the cast throws.
            val root = inflater.inflate(R.layout.activity_media_explorer, null, false) as LinearLayout
            return MediaExplorerBinding(
                root,
                root.findViewById(R.id.explorer_back),
                root.findViewById(R.id.folder_name),
                root.findViewById(R.id.explorer_done),
                root.findViewById(R.id.folder_list)
            )
        }
    }
}
