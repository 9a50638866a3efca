package clipboard

import com.blankj.utilcode.util.ClipboardUtils

/** Puts plain text on the system clipboard (utilcodex's ClipboardUtils); null copies nothing. */
object ClipboardUtil {
    @JvmStatic
    fun copy(text: CharSequence?) {
        if (text != null) ClipboardUtils.copyText(text)
    }

    @JvmStatic
    fun copyText(text: CharSequence?) = copy(text)

    @JvmStatic
    fun copyToClipboard(text: CharSequence?) = copy(text)
}
