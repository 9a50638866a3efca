/*
 * Builds the loading overlay from view_loading_progress: a FrameLayout root holding a refresh
 * header. The header's animated loading image and header image are wrapped in a nested
 * ViewLoadingHeaderBinding. Only inflate creates the pair; it finds the header first, then both
 * children inside it. LoadingAnimView exposes its drawable as an AnimationDrawable when it is one.
 */
package com.cyrerio.uni.databinding

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.cyrerio.uni.R

/** Binding of view_loading_progress.xml: the loading overlay with its refresh header inside. */
class ViewLoadingProgressBinding(
    private val rootView: FrameLayout,
    val refreshView: ViewLoadingHeaderBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewLoadingProgressBinding {
            // Inflated without a parent, so the root has no layout params from one, and the caller
            // must attach it.
            val root = inflater.inflate(R.layout.view_loading_progress, null, false) as FrameLayout
            // Each !! throws NullPointerException at once if its id is absent, so a returned
            // binding always holds all three views; the two inner ids are searched only within the
            // header.
            val header = root.findViewById<View>(R.id.refresh_view)!!
            return ViewLoadingProgressBinding(
                root,
                ViewLoadingHeaderBinding(
                    header,
                    header.findViewById<LoadingAnimView>(R.id.loading_view)!!,
                    header.findViewById<ImageView>(R.id.refresh_header_iv)!!,
                ),
            )
        }
    }
}

/** The refresh header included in the loading overlay. */
class ViewLoadingHeaderBinding(
    private val rootView: View,
    val loadingView: LoadingAnimView,
    val refreshHeaderIv: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** Image view whose drawable is a frame animation. */
class LoadingAnimView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Recomputed on every read: null when there is no drawable or it is not a frame animation, so
     * callers must check for null before starting it.
     */
    val animationDrawable: AnimationDrawable?
        get() = drawable as? AnimationDrawable
}
