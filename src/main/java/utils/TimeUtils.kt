package utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats of the reward history: records arrive as sdf5 text and are grouped under a month
 * (withdrawals) or a day (income) header.
 */
object TimeUtils {
    val sdf5 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    val sdfWithdraw = SimpleDateFormat("yyyy-MM", Locale.US)
    val sdf_yyyy_mm_dd = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
