/*
 * Watches the nickname input of EditNicknameDialog. It strips leading and trailing whitespace
 * while the user types. It also sends one analytics event the first time the text differs from the
 * fragment's nickname, using the fragment's hasChanged flag as a once-only marker.
 */
package app.dialogs

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import analytics.TrackEvent

class NameTextWatcher(val fragment: EditNicknameDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // For " ab", trim gives "ab", which is shorter, so the field is replaced. For "a b", the
        // length stays 3, so nothing happens.
        if (s.contains(" ")) {
            val trimmed = s.trim()
            // setText calls this watcher again, so only replace text that trimming shortens
            if (trimmed.length != s.length) {
                fragment.binding.searchInput.setText(trimmed)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Once hasChanged is set, later edits skip tracking.
        if (!fragment.hasChanged) {
            // Compares contents, so text set programmatically to equal the stored nickname is not
            // counted as a user change.
            if (!TextUtils.equals(fragment.nickname, s)) {
                fragment.hasChanged = true
                val event = TrackEvent.create(
                    "click",
                    "page_name",
                    "random_name",
                    "page_element",
                    "input"
                )
                event.putString(
                    "campaign",
                    "me"
                )
                event.track()
            }
        }
    }

}
