/*
 * Orders media files newest first by comparing their dates in reverse; an argument that is not a
 * MediaFile fails the cast.
 */
package app.explorer.thumbnail

import com.valdator.app.component.explorer.bean.MediaFile
import java.util.Comparator

class MediaDateComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as MediaFile).date, (o1 as MediaFile).date)
    }
}
