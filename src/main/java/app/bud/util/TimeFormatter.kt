package app.bud.util

import android.content.Context
import com.cyrerio.uni.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time texts of the lists (feeds, comments, notifications, vouchers). Server times are epoch
 * seconds; the pattern forms ([format] with a pattern, [parseTime] with a pattern) take epoch millis.
 */
object TimeFormatter {

    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val startDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    val endDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())

    private const val MINUTE = 60L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /** [millis] in [pattern]. */
    fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** [millis] in [pattern]. */
    fun parseTime(millis: Long, pattern: String): String = format(millis, pattern)

    /** Date and time of [seconds]. */
    fun format(seconds: Long): String = format(seconds * 1000, "yyyy-MM-dd HH:mm")

    /** Date and time of [seconds]. */
    fun formatTime(seconds: Long): String = format(seconds)

    /** How long ago [seconds] was: just now, minutes, hours, days (under a week), else the date. */
    fun format(context: Context, seconds: Long): String {
        val diff = System.currentTimeMillis() / 1000 - seconds
        return when {
            diff < MINUTE -> context.getString(R.string.time_just_now)
            diff < HOUR -> context.getString(R.string.time_minutes_ago, (diff / MINUTE).toString())
            diff < DAY -> context.getString(R.string.time_hours_ago, (diff / HOUR).toString())
            diff < 7 * DAY -> context.getString(R.string.time_days_ago, (diff / DAY).toString())
            else -> dateFormat.format(Date(seconds * 1000))
        }
    }

    fun formatTime(context: Context, seconds: Long): String = format(context, seconds)

    fun parseTime(context: Context, seconds: Long): String = format(context, seconds)
}
