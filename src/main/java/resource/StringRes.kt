package resource

import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/** The app's text for this string resource id. */
fun @receiver:StringRes Int.asString(): String = Utils.getApp().getString(this)
