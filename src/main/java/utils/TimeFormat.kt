package utils

import java.util.Date

/** A time in seconds since the epoch, as the day it falls on (yyyy-MM-dd). */
fun Long.formatTime(): String = TimeUtils.sdf_yyyy_mm_dd.format(Date(this * 1000))
