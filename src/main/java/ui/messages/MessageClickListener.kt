package ui.messages

import android.view.View

/**
 * Click listener for an area of a list card that must take its own taps: it carries no item, so a
 * tap there does nothing and does not fall through to the card's own click. [mode] is the caller's
 * branch number, kept as given.
 */
class MessageClickListener(val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
