/*
 * Fills a string resource with the given arguments through the StringUtils helper.
 */
package app.chat.message

import com.blankj.utilcode.util.StringUtils as StringResolver

fun formatString(
    resId: Int,
    vararg args: Any
): String {
    return StringResolver.getString(resId, *args)
}
