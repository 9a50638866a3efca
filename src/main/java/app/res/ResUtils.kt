package app.res

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Strings and colours from the application's resources.
 */
object ResUtils {
    @JvmStatic
    fun getString(id: Int): String = Utils.getApp().getString(id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)
}
