/*
 * Reloads the captured file into the captured view through loadInto at 0.3 size. The file passed
 * to invoke is ignored, and the caller's listener and placeholder carry over.
 */
package app.explorer.thumbnail

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.valdator.app.component.explorer.bean.MediaFile

class ThumbnailRetry(
    private val target: ImageView,
    private val mediaFile: MediaFile,
    private val listen: ((MediaFile) -> Unit)?,
    private val placeHolder: Drawable
) : (MediaFile) -> Unit {

    private val scale = 0.3f

    override fun invoke(file: MediaFile) {
        MediaUtils.loadInto(target, mediaFile, scale, listen, placeHolder)
    }

}
