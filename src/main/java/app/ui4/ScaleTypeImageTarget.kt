/*
 * A Glide ImageView target that shows the placeholder and error drawables center-cropped and
 * switches to the requested scale type only when the real image arrives. Each scale type is set
 * before super puts the drawable on the view.
 */
package app.ui4

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

class ScaleTypeImageTarget(view: ImageView, val scaleType: ImageView.ScaleType) : DrawableImageViewTarget(view) {
    override fun onLoadStarted(placeholder: Drawable?) {
        (view as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
        super.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        (view as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
        super.onLoadFailed(errorDrawable)
    }

    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        (view as ImageView).setScaleType(scaleType)
        super.onResourceReady(resource, glideAnimation)
    }
}
