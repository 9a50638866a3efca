package album.ui3

import android.content.Intent

/**
 * Intent handler that accepts any intent and does nothing with it.
 */
object EmptyIntentHandler : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // No-op: the intent is ignored.
    }

}
