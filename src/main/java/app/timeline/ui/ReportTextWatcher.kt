/*
 * Keeps the report screen's character counter and its stored detail text in step with the edit
 * box; only afterTextChanged does work.
 */
package app.timeline.ui

import android.text.Editable
import android.text.TextWatcher
import com.cyrerio.uni.business.timeline.ReportActivity
import java.util.Arrays

class ReportTextWatcher(
    val activity: ReportActivity
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val length = s.length
        // A length of 57 shows as "57/200"; the spread array gives the single argument to the %d
        // placeholder.
        activity.contentLength.text = String.format(
            "%d/200",
            *Arrays.copyOf(arrayOf<Any>(length), 1)
        )
        // Stores the whole current text on each change, so detail always matches the box.
        activity.detail = s.toString()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
