package app.explorer.thumbnail

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows the given bitmap in the captured view; a null bitmap clears the image.
 */
class ThumbnailSetter(private val target: ImageView) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        target.setImageBitmap(bitmap)
    }
}
