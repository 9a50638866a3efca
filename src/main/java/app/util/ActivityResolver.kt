package app.util

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils

/** The activity this context is or wraps, or null when it leads to none. */
fun Context.resolveActivity(): Activity? = ActivityUtils.getActivityByContext(this)
