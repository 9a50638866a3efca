/*
 * A Glide ImageView target that applies one scale type to the placeholder, the error image and the
 * loaded image. It sets the scale type before each super call puts the drawable on the view.
 * Failed loads are also reported to ThrowableTracker.
 */
package app.ui4

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import app.errors.ThrowableTracker

class LoggingScaleTypeTarget(view: ImageView, val scaleType: ImageView.ScaleType, private val url: String) : DrawableImageViewTarget(view) {
    override fun onLoadStarted(placeholder: Drawable?) {
        (view as ImageView).setScaleType(scaleType)
        super.onLoadStarted(placeholder)
    }

    /**
     * The report uses code C0149 and the URL given at construction, which loadCoverImage passes
     * without the resize query.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        (view as ImageView).setScaleType(scaleType)
        super.onLoadFailed(errorDrawable)
        // 加载失败，记录日志
        ThrowableTracker.track(
            "C0149",
            "Glide load image fail, url: $url",
            Exception("Glide load image fail")
        )
    }

    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        (view as ImageView).setScaleType(scaleType)
        super.onResourceReady(resource, glideAnimation)
    }
}
