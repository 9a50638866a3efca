package res

import app.ui6.ColorResolver

/** The colour of this colour resource id. */
fun Int.color2Int(): Int = ColorResolver.resolveColor(this)

/** The text of this string resource id. */
fun Int.res2String(): String = ColorResolver.resolveString(this)
