/*
 * Performs haptic feedback by asking the wrapped view for the text-handle-move effect.
 */
package app.haptic

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticPerformer(val view: View) : HapticPerformer {
    override fun performHaptic() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
