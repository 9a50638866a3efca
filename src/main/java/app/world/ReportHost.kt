package app.world

import android.app.Activity

/**
 * A picture list whose add tile ReportClickListener serves:
 * PhotoUploadAdapter passes itself, and the tile opens the picker from [host]'s activity.
 */
interface ReportHost {
    val host: Screen

    /** The screen a picture list is shown on. */
    class Screen(val activity: Activity)
}
