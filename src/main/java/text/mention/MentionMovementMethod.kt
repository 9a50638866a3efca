package text.mention

import android.text.method.LinkMovementMethod

/** Movement method of party message texts: lets the clickable spans in a message take taps. */
class MentionMovementMethod : LinkMovementMethod() {
    companion object {
        @JvmStatic
        var instance: MentionMovementMethod? = null
    }
}
