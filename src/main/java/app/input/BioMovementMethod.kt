package app.input

import android.text.method.LinkMovementMethod

/**
 * Movement method of the bio editor: taps on the clickable spans of the text reach them, and
 * the cursor moves as in a plain editor. One instance is shared by every editor (sInstance).
 */
class BioMovementMethod : LinkMovementMethod() {
    companion object {
        @JvmField
        var sInstance: BioMovementMethod? = null
    }
}
