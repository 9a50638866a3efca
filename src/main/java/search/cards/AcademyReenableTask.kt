package search.cards

import android.view.View

/**
 * Makes the academy card clickable again after the click throttle delay.
 */
class AcademyReenableTask(val view: View) : Runnable {
    override fun run() {
        // Makes the cover clickable again after the 500 ms throttle.
        view.isClickable = true
    }
}
