package app.ui6

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Resource look-ups through the application context: colours, strings, screen and status bar sizes.
 */
object ColorResolver {

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ColorUtils.getColor(id)

    @JvmStatic
    fun resolveColor(@ColorRes id: Int): Int = ColorUtils.getColor(id)

    @JvmStatic
    fun resolve(@ColorRes id: Int): Int = ColorUtils.getColor(id)

    /** A colour written as "#RRGGBB" or "#AARRGGBB"; the view is not used. */
    @JvmStatic
    fun resolve(view: View?, color: String): Int = Color.parseColor(color)

    @JvmStatic
    fun getString(@StringRes id: Int): String = StringUtils.getString(id)

    @JvmStatic
    fun resolveString(@StringRes id: Int): String = StringUtils.getString(id)

    @JvmStatic
    fun c(@StringRes id: Int): String = StringUtils.getString(id)

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = screenWidth(context)

    /** The view is not used; the height comes from the system's status_bar_height. */
    @JvmStatic
    fun statusBarHeight(view: View?): Int = BarUtils.getStatusBarHeight()
}
