/*
 * Shows media files from the first directory held in the shared MediaSelection, laid out in a
 * grid. Adapter and controller are built lazily from the host activity; the controller starts
 * loading on resume and stops on pause. showContent prunes the selection, then passes the first
 * directory's files to the adapter through MediaFilesCallback. Destroying the view clears the
 * shared directory and path lists.
 */
package app.clicks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.explorer.thumbnail.MediaSelection
import com.valdator.app.component.explorer.bean.MediaDirectory
import com.cyrerio.uni.R
import feature.mediaLimit.MediaAdapter
import feature.mediaLimit.MediaFilesCallback

class MediaCollectFragment : Fragment(), ExplorerView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Kotlin lazy runs once, so if activity is null on first access, null stays cached for both
     * properties.
     */
    val adapter = lazy { activity?.let { MediaAdapter(it) } }
    val presenter = lazy { activity?.let { MediaLoaderController(it as AppCompatActivity, arguments, this) } }


    override fun showContent() {
        MediaSelection.pruneSelection()
        val adapter = adapter.value
        if (adapter != null) {
            // Needs at least one loaded directory; index 0 of an empty list throws.
            val directory = MediaSelection.directories[DEFAULT_INDEX] as MediaDirectory
            MediaSelection.notifyDirectoryFiles(directory.id, MediaFilesCallback(adapter))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked here because the controller casts the activity to AppCompatActivity.
        if (context !is AppCompatActivity) {
            throw IllegalArgumentException("parent activity must be AppCompatActivity")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_media_collect_lit, container, false)
    }

    override fun onDestroyView() {
        // These lists live in MediaSelection, not this fragment, so they outlive it unless cleared
        // here.
        MediaSelection.directories.clear()
        MediaSelection.selectedPaths.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with startLoader in onResume.
        presenter.value?.destroyLoaders()
    }

    override fun onResume() {
        super.onResume()
        presenter.value?.startLoader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.explorer_recycler)
        // Falls back to 3 columns when there are no arguments or no span count.
        val spanCount = arguments?.getInt("extra_span_count", 3) ?: 3
        recyclerView.layoutManager = GridLayoutManager(activity, spanCount)
        recyclerView.adapter = adapter.value

        adapter.value?.let { mediaAdapter ->
            val args = arguments
            mediaAdapter.args = args
            // Each grid cell takes an equal share of the screen width
            if (args != null) {
                // Integer division: a 1000 px wide screen with 3 columns gives 333 px per cell.
                mediaAdapter.itemWidth = mediaAdapter.context.resources.displayMetrics.widthPixels /
                        args.getInt("extra_span_count", 3)
            }
        }
        adapter.value?.callback = {}
    }
}
