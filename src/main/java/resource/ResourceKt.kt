package resource

import androidx.annotation.ColorRes
import app.ui6.ColorResolver

/** The colour that this colour resource id names. */
fun @receiver:ColorRes Int.res2Color(): Int = ColorResolver.getColor(this)
