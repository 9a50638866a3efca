package app.home

import android.view.View

/**
 * Set on a card's like counter: it takes the tap so that it does not reach the card below and
 * open the world. The counter only shows the likes; liking is done on the detail screen.
 */
class LikeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
