package search.cards

import android.view.View

/**
 * Makes the feature card clickable again after the click throttle delay.
 */
class FeatureReenableTask(val view: View) : Runnable {
    override fun run() {
        // Undoes the throttle set by the click listener; a posted task runs only while the view is
        // attached.
        view.isClickable = true
    }
}
