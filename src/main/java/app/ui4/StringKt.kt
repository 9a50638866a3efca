/*
 * String helpers that reformat dates, take the last four characters, and show the text as a toast
 * on the top activity.
 */
package app.ui4

import app.ui.AppUtils
import java.text.SimpleDateFormat

/**
 * Returns the input unchanged when from cannot parse it or when formatting throws.
 */
fun String.convertDateFormat(from: SimpleDateFormat, to: SimpleDateFormat): String {
    try {
        val date = from.parse(this)
        return to.format(date)
    } catch (e: Exception) {

    }
    return this
}

/**
 * For example, "123456" gives "3456"; a string of four or fewer characters comes back whole.
 */
fun String.lastFourChars(): String {
    if (length <= 4) {
        return this
    }

    return this.substring(this.length - 4, this.length)
}

fun String.copyToClipboard() {
    AppUtils.showToast(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), this)
}

/**
 * The same as [String.copyToClipboard], called with the text as argument.
 */
@JvmName("copyToClipboardText")
fun copyToClipboard(text: String) {
    text.copyToClipboard()
}

fun String.copyText() {
    AppUtils.showToast(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), this)
}
